// Stand-in for ConvenientBanner 2.0.x's com.bigkoo.convenientbanner.holder.CBViewHolderCreator: makes one page holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
