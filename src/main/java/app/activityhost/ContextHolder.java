/*
 * Routes an Android activity's lifecycle and input callbacks to one of two delegates loaded by
 * reflection. A start delegate is current first, and a game delegate takes over once. attach
 * replaces the single shared holder, binds the activity and runs init, which loads both delegates
 * and wires their view callbacks back into setContentView. Every notify and dispatch method
 * forwards to the current delegate. The start delegate's cancel callback triggers a one-way
 * switch: it pauses the start delegate, then replays create, start, resume and focus on the game
 * delegate using the bundle kept from notifyCreate.
 */
package app.activityhost;

import act.ActDelegate;
import act.GameActDelegate;
import act.StartActDelegate;

import ui.ActivityHost;
import ui.ActivityProvider;
import ui.ValueSupplier;
import ui.ViewActionListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class ContextHolder
{
    /**
     * Shared holder. attach replaces it instead of reusing it, so references taken earlier point
     * at a discarded holder.
     */
    private static ContextHolder instance;
    /**
     * Bound only by attach; while it is null, setLayout and setView do nothing.
     */
    private Activity activity;
    /**
     * Bundle from the last notifyCreate, later handed to the game delegate's onCreate during the
     * switch; may be null.
     */
    private android.os.Bundle savedState;

    /**
     * Held weakly so this long-lived holder does not keep the provider alive; getOwner returns
     * null once the provider is collected.
     */
    private WeakReference<ActivityProvider> owner;

    private ActivityHost contextRef;

    private StartActDelegate startAct;

    private GameActDelegate gameAct;
    /**
     * Set to the start delegate by init; after the switch it is the game delegate and startAct is
     * cleared.
     */
    private ActDelegate currentAct;
    /**
     * Set true by init and cleared when an owner or context reference that is also an Android
     * Context is registered.
     */
    private boolean ready = false;

    private ContextHolder() {}

    /**
     * Static entry used by the start delegate's cancel callback to begin the switch.
     */
    public static void onSwitch(ContextHolder holder) {
        holder.switchToGameAct();
    }

    /**
     * Puts the given layout into the attached activity; without an activity the call is silently
     * ignored.
     */
    private void setLayout(int layoutId) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setContentView(layoutId);
            return;
        }
    }

    private Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        return null;
    }

    public static void applyLayout(ContextHolder holder, int layoutId) {
        holder.setLayout(layoutId);
    }

    public static void applyView(ContextHolder holder, View view) {
        holder.setView(view);
    }

    private void setView(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setContentView(view);
            return;
        }
    }

    /**
     * This guard makes the switch happen at most once. Afterwards startAct is null while the
     * current delegate is the game one, so the comparison fails and later calls return early.
     */
    private void switchToGameAct() {
        if (getCurrent() != startAct) {
            return;
        }
        // Only onPause reaches the outgoing start delegate; each callback passed during the switch
        // is a no-op returning null.
        currentAct.onPause(new ValueSupplier<Object>() {
            @Override
            public Object get() {
                return null;
            }
        });
        currentAct = gameAct;
        startAct = null;

        // Replays the lifecycle in Android order so the game delegate ends up created, started,
        // resumed and focused.
        currentAct.onCreate(savedState, new ValueSupplier<Object>() {
            @Override
            public Object get() {
                return null;
            }
        });
        currentAct.onStart(new ValueSupplier<Object>() {
            @Override
            public Object get() {
                return null;
            }
        });
        currentAct.onResume(new ValueSupplier<Object>() {
            @Override
            public Object get() {
                return null;
            }
        });
        currentAct.onWindowFocusChanged(true, new ValueSupplier<Object>() {
            @Override
            public Object get() {
                return null;
            }
        });
    }

    /**
     * Creates a bare holder lazily. Unlike attach, it neither binds an activity nor runs init, so
     * its current delegate stays null until init is called.
     */
    public static ContextHolder getInstance() {
        ContextHolder holder = instance;
        if (holder == null) {
            holder = new ContextHolder();
            instance = holder;
        }
        return holder;
    }

    /**
     * Tells the previous holder's delegates they lost their activity before discarding it. The new
     * holder starts with no owner, context reference or saved bundle.
     */
    public static void attach(Activity activity) {
        if (instance != null) {
            if (instance.startAct != null) {
                instance.startAct.onDetachedFromActivity();
            }

            if (instance.gameAct != null) {
                instance.gameAct.onDetachedFromActivity();
            }
        }

        instance = new ContextHolder();
        instance.activity = activity;
        instance.init();
    }

    public ActDelegate getCurrent() {
        return currentAct;
    }

    /**
     * Like the other forwarders below, this passes the event and callback to the current delegate,
     * so a holder whose init has not run has no delegate to receive it.
     */
    public void notifyWindowFocus(boolean hasFocus, ValueSupplier<Object> callback) {
        getCurrent().onWindowFocusChanged(hasFocus, callback);
    }

    public void notifyPause(ValueSupplier<Object> callback) {
        getCurrent().onPause(callback);
    }

    public void notifyStop(ValueSupplier<Object> callback) {
        getCurrent().onStop(callback);
    }

    public void notifyConfigChanged(@NonNull android.content.res.Configuration configuration, ValueSupplier<Object> callback) {
        getCurrent().onConfigurationChanged(configuration, callback);
    }

    /**
     * The delegate's answer is returned as the handled flag for the touch event.
     */
    public boolean notifyTouchEvent(MotionEvent event, ValueSupplier<Boolean> callback) {
        return getCurrent().onTouchEvent(event, callback);
    }

    public void notifyPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, ValueSupplier<Object> callback) {
        getCurrent().onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }

    public void notifyActivityResult(int requestCode, int resultCode, android.content.Intent data, ValueSupplier<Object> callback) {
        getCurrent().onActivityResult(requestCode, resultCode, data, callback);
    }

    /**
     * Loads the class by name and calls its no-arg constructor. A missing class, an inaccessible
     * or abstract class, or one that is not an ActDelegate is printed and yields null.
     */
    public ActDelegate createAct(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return (ActDelegate) clazz.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Activity getAttachedActivity() {
        return activity;
    }

    public void notifyStart(ValueSupplier<Object> callback) {
        getCurrent().onStart(callback);
    }

    /**
     * Stores the host as given; only a host that is also an Android Context clears the ready flag.
     */
    public void setContextRef(ActivityHost host) {
        if (host instanceof Context) {
            ready = false;
        }
        this.contextRef = host;
    }

    public void notifyNewIntent(Intent intent, ValueSupplier<Object> callback) {
        getCurrent().onNewIntent(intent, callback);
    }

    public boolean notifyKeyUp(int keyCode, KeyEvent event, ValueSupplier<Boolean> callback) {
        return getCurrent().onKeyUp(keyCode, event, callback);
    }

    public void notifyLowMemory(ValueSupplier<Object> callback) {
        getCurrent().onLowMemory(callback);
    }

    /**
     * Keeps the bundle for a later switch. While the start delegate is current, its onCreate is
     * bracketed by the game delegate's two pre-create hooks, one before and one after.
     */
    public void notifyCreate(android.os.Bundle state, ValueSupplier<Object> callback) {
        this.savedState = state;

        if (gameAct != null && getCurrent() == startAct) {
            gameAct.preOnCreateBeforeSuper(state);
        }
        getCurrent().onCreate(state, callback);

        if (gameAct != null && getCurrent() == startAct) {
            gameAct.preOnCreate(state);
        }
    }

    public void notifyRestart(ValueSupplier<Object> callback) {
        getCurrent().onRestart(callback);
    }

    public void notifyTrimMemory(int level, ValueSupplier<Object> callback) {
        getCurrent().onTrimMemory(level, callback);
    }

    public void notifyBackPressed(ValueSupplier<Object> callback) {
        getCurrent().onBackPressed(callback);
    }

    public void notifyResume(ValueSupplier<Object> callback) {
        getCurrent().onResume(callback);
    }

    public void notifyPointerCapture(boolean hasCapture, ValueSupplier<Object> callback) {
        getCurrent().onPointerCaptureChanged(hasCapture, callback);
    }

    public void notifyDestroy(ValueSupplier<Object> callback) {
        getCurrent().onDestroy(callback);
    }

    public boolean dispatchKeyEvent2(KeyEvent event, ValueSupplier<Boolean> callback) {
        return getCurrent().dispatchKeyEvent(event, callback);
    }

    public void notifyRestoreState(android.os.Bundle savedInstanceState, ValueSupplier<Object> callback) {
        getCurrent().onRestoreInstanceState(savedInstanceState, callback);
    }

    /**
     * Same ready rule as setContextRef; each call wraps the provider in a new weak reference.
     */
    public void setOwner(ActivityProvider provider) {
        if (provider instanceof Context) {
            ready = false;
        }
        this.owner = new WeakReference<>(provider);
    }


    /**
     * Null before any owner is set, or after the weakly held provider is collected.
     */
    public ActivityProvider getOwner() {
        if (this.owner == null) {
            return null;
        }
        return this.owner.get();
    }

    public ActivityHost getContext() {
        return this.contextRef;
    }

    /**
     * Marks ready first, then loads both delegates from the application's package. For package
     * com.example.game it instantiates com.example.game.StartAct and com.example.game.GameAct.
     */
    public void init() {
        ready = true;
        String packageName = app.helper.AppContextHolder.getApplication().getPackageName();
        ActDelegate start = createAct(packageName + ".StartAct");
        ActDelegate game = createAct(packageName + ".GameAct");

        // These casts require the loaded classes to implement the start and game delegate types. A
        // null from createAct passes the cast and is caught by the check below.
        startAct = (StartActDelegate) start;
        gameAct = (GameActDelegate) game;

        if (startAct == null || gameAct == null) {
            throw new RuntimeException("Act 页面模板加载异常，请联系平台开发");
        }

        // Start delegate actions: a view or layout id becomes the activity's content, and cancel
        // triggers the switch to the game delegate.
        startAct.setNotifyState(new ViewActionListener() {
            @Override
            public void onViewClick(View v) {
                ContextHolder.applyView(ContextHolder.this, v);
            }

            @Override
            public void onPositionSelected(int position) {
                // The position value is passed straight through as a layout resource id.
                ContextHolder.applyLayout(ContextHolder.this, position);
            }

            @Override
            public void onCancel() {
                ContextHolder.onSwitch(ContextHolder.this);
            }
        });
        // The game delegate gets the same content callbacks, but its cancel does nothing.
        gameAct.setNotifyState(new ViewActionListener() {
            @Override
            public void onViewClick(View v) {
                ContextHolder.applyView(ContextHolder.this, v);
            }

            @Override
            public void onPositionSelected(int position) {
                ContextHolder.applyLayout(ContextHolder.this, position);
            }

            @Override
            public void onCancel() {
            }
        });

        // The start delegate stays current from here until the switch.
        currentAct = start;

        // The game delegate's preInit runs now, while it is still waiting behind the start
        // delegate.
        gameAct.preInit();
    }

    public boolean isReady() {
        return ready;
    }

    public void notifySaveState(android.os.Bundle outState, ValueSupplier<Object> callback) {
        getCurrent().onSaveInstanceState(outState, callback);
    }

    public boolean dispatchTouchEvent2(MotionEvent ev, ValueSupplier<Boolean> callback) {
        return getCurrent().dispatchTouchEvent(ev, callback);
    }

    public boolean notifyKeyDown(int keyCode, KeyEvent event, ValueSupplier<Boolean> callback) {
        return getCurrent().onKeyDown(keyCode, event, callback);
    }

    public boolean notifyGenericMotion(MotionEvent event, ValueSupplier<Boolean> callback) {
        return getCurrent().onGenericMotionEvent(event, callback);
    }
}
