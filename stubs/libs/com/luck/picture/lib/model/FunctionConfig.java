// Stand-in for PictureSelector 1.x's com.luck.picture.lib.model.FunctionConfig: holds the picker's settings.
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

/**
 * Only setters exist here, so the stored settings are never read back, unlike the library's
 * FunctionConfig, whose getters the picker uses.
 */
public class FunctionConfig {
    private int type;
    private int copyMode;
    private boolean compress;
    private boolean enablePixelCompress;
    private boolean enableQualityCompress;
    private int maxSelectNum;
    private int selectMode;
    private boolean showCamera;
    private boolean enablePreview;
    private boolean enableCrop;
    private boolean previewVideo;
    private int recordVideoDefinition;
    private int recordVideoSecond;
    private int cropW;
    private int cropH;
    private boolean checkNumMode;
    private int compressQuality;
    private int imageSpanCount;
    private List<LocalMedia> selectMedia;
    private int compressFlag;
    private int compressW;
    private int compressH;
    private int themeStyle;
    private int previewColor;
    private int completeColor;
    private int previewBottomBgColor;
    private int bottomBgColor;
    private int checkedBoxDrawable;

    public void setType(int type) {
        this.type = type;
    }

    public void setCopyMode(int copyMode) {
        this.copyMode = copyMode;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setEnablePixelCompress(boolean enablePixelCompress) {
        this.enablePixelCompress = enablePixelCompress;
    }

    public void setEnableQualityCompress(boolean enableQualityCompress) {
        this.enableQualityCompress = enableQualityCompress;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setEnablePreview(boolean enablePreview) {
        this.enablePreview = enablePreview;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setPreviewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
    }

    public void setRecordVideoDefinition(int recordVideoDefinition) {
        this.recordVideoDefinition = recordVideoDefinition;
    }

    public void setRecordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
    }

    public void setCropW(int cropW) {
        this.cropW = cropW;
    }

    public void setCropH(int cropH) {
        this.cropH = cropH;
    }

    public void setCheckNumMode(boolean checkNumMode) {
        this.checkNumMode = checkNumMode;
    }

    public void setCompressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
    }

    public void setImageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
    }

    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia;
    }

    public void setCompressFlag(int compressFlag) {
        this.compressFlag = compressFlag;
    }

    public void setCompressW(int compressW) {
        this.compressW = compressW;
    }

    public void setCompressH(int compressH) {
        this.compressH = compressH;
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    public void setPreviewColor(int previewColor) {
        this.previewColor = previewColor;
    }

    public void setCompleteColor(int completeColor) {
        this.completeColor = completeColor;
    }

    public void setPreviewBottomBgColor(int previewBottomBgColor) {
        this.previewBottomBgColor = previewBottomBgColor;
    }

    public void setBottomBgColor(int bottomBgColor) {
        this.bottomBgColor = bottomBgColor;
    }

    public void setCheckedBoxDrawable(int checkedBoxDrawable) {
        this.checkedBoxDrawable = checkedBoxDrawable;
    }
}
