/*
 * Routes named actions with an optional Bundle, either by starting PushService or by queuing them
 * on TaskExecutor, and carries out received actions on the shared connection. dispatch requires
 * JCoreInterface.init to succeed. It then records the application context and process flags
 * through init, and either queues a DispatchTask with mode 0 or starts PushService at once,
 * depending on ProcessInfo.canStartDirectly(). dispatchAsync always queues a DispatchTask with
 * mode 1. handleAction maps each action string to a ConnectionManager, Protocol or RequestHandler
 * call, using the handle held in ConnectionState. Action names, bundle keys and log texts all come
 * from the strings table.
 */
package cn.jiguang.core.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.core.CoreGlobals;
import cn.jiguang.core.net.ConnectionManager;
import cn.jiguang.core.net.ConnectionState;
import cn.jiguang.core.net.ProcessInfo;
import cn.jiguang.core.proto.packet.codec.PacketCodec;
import cn.jiguang.core.task.TaskExecutor;
import cn.jiguang.log.Logger;
import cn.jiguang.service.Protocol;
import cn.jiguang.util.AndroidUtils;
import cn.jpush.android.service.PushService;

public final class ServiceDispatcher {
    /**
     * Table of 23 texts used as action names, bundle keys and log messages, built once in the
     * static initializer, so each index used below must match the slot that loop stores it in.
     */
    static final String[] strings;
    /**
     * Lazily created singleton, guarded by lock, which the static initializer assigns, so
     * getInstance relies on class initialization having finished.
     */
    private static ServiceDispatcher instance;
    private static Object lock;
    /**
     * Application context saved by init or dispatchAsync; handleAction hands it to
     * ConnectionManager and RequestHandler.
     */
    Context appContext;
    /**
     * True only when the current process name equals the package name; stays false if either name
     * is null.
     */
    boolean mainPackage;
    private boolean mainProcess;
    /**
     * Makes init do its work on the first call only; contexts passed in later calls are not
     * recorded.
     */
    private boolean initialized;

    /**
     * The null check and creation both happen inside the lock, so concurrent first calls cannot
     * create two instances.
     */
    public static ServiceDispatcher getInstance() {
        synchronized (ServiceDispatcher.lock) {
            if (ServiceDispatcher.instance == null) {
                ServiceDispatcher.instance = new ServiceDispatcher();
            }
        }
        return ServiceDispatcher.instance;
    }

    /**
     * Captures process facts once. Outside the main process it sets ProcessInfo.mode to 0 before
     * the process name is looked up.
     */
    private void init(final Context context) {
        if (!this.initialized) {
            this.appContext = context.getApplicationContext();
            this.mainProcess = AndroidUtils.isMainProcess(context);
            if (!this.mainProcess) {
                ProcessInfo.mode = 0;
            }
            final String processName = ProcessInfo.getProcessName(this.appContext);
            final String packageName = this.appContext.getPackageName();
            this.mainPackage = (processName != null && packageName != null && this.appContext.getPackageName().equals(processName));
            this.initialized = true;
        }
    }

    // Runs a service action against the current connection.
    static void handleAction(final ServiceDispatcher dispatcher, final String action, final Bundle bundle) {
        Logger.debug(ServiceDispatcher.strings[1], new StringBuilder(ServiceDispatcher.strings[6]).append(action).append(ServiceDispatcher.strings[3]).append(bundle).toString());
        // The manager is initialised with the app context before any branch below uses it.
        ConnectionManager.getInstance().init(dispatcher.appContext);
        // For this action a connection is opened only when the handle is 0, which the code treats
        // as not connected; otherwise nothing happens.
        if (action.equals(ServiceDispatcher.strings[15])) {
            if (ConnectionState.handle.get() == 0L) {
                ConnectionManager.getInstance().connect();
            }
        } else if (action.equals(ServiceDispatcher.strings[16])) {
            // Sending needs a non-zero handle: with handle 0 this call only starts a connection
            // and the bundle's payload is not sent.
            if (ConnectionState.handle.get() == 0L) {
                ConnectionManager.getInstance().connect();
            } else {
                // The payload is encoded by PacketCodec with flag 1 and sent with the timeout from
                // the bundle; Bundle.getInt yields 0 when that key is absent.
                final byte[] data = PacketCodec.encode(bundle.getByteArray(ServiceDispatcher.strings[12]), 1);
                final int timeout = bundle.getInt(ServiceDispatcher.strings[14]);
                Protocol.SendData(ConnectionState.handle.get(), data, timeout);
            }
        } else if (ServiceDispatcher.strings[18].equals(action)) {
            ConnectionManager.getInstance().handleCommand(bundle);
        } else if (ServiceDispatcher.strings[13].equals(action)) {
            ConnectionManager.getInstance().handleMessage(bundle);
        } else if (action.equals(ServiceDispatcher.strings[17])) {
            // The bundle's string value picks what RequestHandler does; the handle and session
            // info are read at call time, so the handle passed may be 0.
            final String key = bundle.getString(ServiceDispatcher.strings[10]);
            RequestHandler.getInstance();
            RequestHandler.handle(dispatcher.appContext, key, ConnectionState.handle.get(), bundle, ConnectionManager.getInstance().getSessionInfo());
        } else if (action.equals(ServiceDispatcher.strings[8])) {
            final String key = bundle.getString(ServiceDispatcher.strings[10]);
            // Same key lookup as above, but the configured CoreGlobals.appKey is passed along with
            // the bundle.
            ConnectionManager.getInstance().processActionWithKey(key, bundle, CoreGlobals.appKey);
        } else if (action.equals(ServiceDispatcher.strings[7])) {
            final String key = bundle.getString(ServiceDispatcher.strings[10]);
            ConnectionManager.getInstance().processAction(key, bundle);
        } else if (action.equals(ServiceDispatcher.strings[11])) {
            // Payload, code and key all come from the bundle; an absent code reads as 0.
            final byte[] payload = bundle.getByteArray(ServiceDispatcher.strings[12]);
            final int code = bundle.getInt(ServiceDispatcher.strings[9]);
            final String key = bundle.getString(ServiceDispatcher.strings[10]);
            ConnectionManager.getInstance();
            ConnectionManager.sendRawPacket(payload, key, code);
        } else {
            // An unrecognised action is only logged as a warning; no exception reaches the caller.
            Logger.warn(ServiceDispatcher.strings[1], new StringBuilder(ServiceDispatcher.strings[19]).append(action).toString());
        }
    }

    /**
     * Forwards to startPushService and returns its result.
     */
    static boolean requestServiceStart(final ServiceDispatcher dispatcher, final Context context, final String action, final Bundle bundle) {
        return startPushService(context, action, bundle);
    }

    /**
     * Delivers the action and extras to PushService via Context.startService, returning false
     * instead of throwing when the start fails; SecurityException is logged with its own message,
     * separate from any other Throwable.
     */
    static boolean startPushService(final Context context, final String action, final Bundle bundle) {
        try {
            final Intent intent = new Intent(context, PushService.class);
            intent.setAction(action);
            // A null bundle leaves the intent without extras.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startService(intent);
            return true;
        } catch (SecurityException ex) {
            Logger.error(ServiceDispatcher.strings[1], new StringBuilder(ServiceDispatcher.strings[21]).append(ex.getMessage()).toString());
            return false;
        } catch (Throwable t) {
            Logger.error(ServiceDispatcher.strings[1], new StringBuilder(ServiceDispatcher.strings[22]).append(t.getMessage()).toString());
            return false;
        }
    }

    /**
     * Nothing beyond a warning happens when JCoreInterface.init reports failure.
     */
    public final void dispatch(final Context context, final String action, final Bundle bundle) {
        Logger.debug(ServiceDispatcher.strings[1], new StringBuilder(ServiceDispatcher.strings[2]).append(action).append(ServiceDispatcher.strings[3]).append((bundle == null) ? ServiceDispatcher.strings[4] : bundle.toString()).toString());
        if (JCoreInterface.init(context, false)) {
            this.init(context);
            if (context == null) {
                Logger.warn(ServiceDispatcher.strings[1], ServiceDispatcher.strings[5]);
            } else if (!ProcessInfo.canStartDirectly()) {
                TaskExecutor.getInstance().execute(new DispatchTask(this, context, action, bundle, 0));
            } else {
                startPushService(context, action, bundle);
            }
        } else {
            Logger.warn(ServiceDispatcher.strings[1], ServiceDispatcher.strings[0]);
        }
    }

    /**
     * Always queues a DispatchTask with mode 1, skipping the JCoreInterface.init check that
     * dispatch performs.
     */
    public final void dispatchAsync(final Context context, final String action, final Bundle bundle) {
        Logger.debug(ServiceDispatcher.strings[1], new StringBuilder(ServiceDispatcher.strings[20]).append(action).append(ServiceDispatcher.strings[3]).append((bundle == null) ? ServiceDispatcher.strings[4] : bundle.toString()).toString());
        this.init(context);
        // Ensures appContext is set before the queued task can read it.
        if (this.appContext == null) {
            this.appContext = context.getApplicationContext();
        }
        TaskExecutor.getInstance().execute(new DispatchTask(this, context, action, bundle, 1));
    }

    /**
     * Value captured by the first init call; false before that.
     */
    public final boolean isMainProcess() {
        return this.mainProcess;
    }

    static {
        // Decodes the obfuscated string table.
        final String[] decodedStrings = new String[23];
        // index is the slot for the next decoded text and state selects the next step: the default
        // case (state -1) fills slot 0, each following case fills its slot and advances index and
        // state by one, and case 21 fills slot 22 and leaves the loop.
        int index = 0;
        int state = -1;
        String encoded = "";
        decodeLoop:
        while (true) {
            final char[] chars = encoded.toCharArray();
            int i = 0;
            while (i < chars.length) {
                int key;
                // Each character is XORed with a key that repeats every five positions, selected
                // by i % 5.
                switch (i % 5) {
                    case 0: {
                        key = '|';
                        break;
                    }
                    case 1: {
                        key = '\u001e';
                        break;
                    }
                    case 2: {
                        key = '5';
                        break;
                    }
                    case 3: {
                        key = 's';
                        break;
                    }
                    default: {
                        key = '6';
                        break;
                    }
                }
                chars[i] ^= (char) key;
                i++;
            }
            // Interning makes equal decoded texts share one String instance.
            final String decoded = new String(chars).intern();
            switch (state) {
                case 0: {
                    decodedStrings[index] = decoded; index = 2; encoded = ""; state = 1; continue; }
                case 1: {
                    decodedStrings[index] = decoded; index = 3; encoded = ""; state = 2; continue; }
                case 2: {
                    decodedStrings[index] = decoded; index = 4; encoded = ""; state = 3; continue; }
                case 3: {
                    decodedStrings[index] = decoded; index = 5; encoded = ""; state = 4; continue; }
                case 4: {
                    decodedStrings[index] = decoded; index = 6; encoded = ""; state = 5; continue; }
                case 5: {
                    decodedStrings[index] = decoded; index = 7; encoded = ""; state = 6; continue; }
                case 6: {
                    decodedStrings[index] = decoded; index = 8; encoded = ""; state = 7; continue; }
                case 7: {
                    decodedStrings[index] = decoded; index = 9; encoded = ""; state = 8; continue; }
                case 8: {
                    decodedStrings[index] = decoded; index = 10; encoded = ""; state = 9; continue; }
                case 9: {
                    decodedStrings[index] = decoded; index = 11; encoded = ""; state = 10; continue; }
                case 10: {
                    decodedStrings[index] = decoded; index = 12; encoded = ""; state = 11; continue; }
                case 11: {
                    decodedStrings[index] = decoded; index = 13; encoded = ""; state = 12; continue; }
                case 12: {
                    decodedStrings[index] = decoded; index = 14; encoded = ""; state = 13; continue; }
                case 13: {
                    decodedStrings[index] = decoded; index = 15; encoded = ""; state = 14; continue; }
                case 14: {
                    decodedStrings[index] = decoded; index = 16; encoded = ""; state = 15; continue; }
                case 15: {
                    decodedStrings[index] = decoded; index = 17; encoded = ""; state = 16; continue; }
                case 16: {
                    decodedStrings[index] = decoded; index = 18; encoded = ""; state = 17; continue; }
                case 17: {
                    decodedStrings[index] = decoded; index = 19; encoded = ""; state = 18; continue; }
                case 18: {
                    decodedStrings[index] = decoded; index = 20; encoded = ""; state = 19; continue; }
                case 19: {
                    decodedStrings[index] = decoded; index = 21; encoded = ""; state = 20; continue; }
                case 20: {
                    decodedStrings[index] = decoded; index = 22; encoded = ""; state = 21; continue; }
                case 21: {
                    decodedStrings[index] = decoded;
                    break decodeLoop;
                }
                default: {
                    decodedStrings[index] = decoded; index = 1; encoded = ""; state = 0; continue; }
            }
        }
        strings = decodedStrings;
        // lock is created only at the end of class initialization, after the table; getInstance
        // synchronizes on it.
        ServiceDispatcher.lock = new Object();
    }
}
