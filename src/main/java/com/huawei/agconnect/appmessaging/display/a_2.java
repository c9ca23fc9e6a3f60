/*
 * Shows one in-app message at a time inside a single registered activity. Registering an activity
 * installs a display handler with the messaging instance. When a message arrives, it is held with
 * its callback. Once the activity's content view has run its pending work, a view is built for the
 * message type, its image is loaded, and the view is added to the window through c_2. Touching
 * outside, pressing back, clicking a button and the banner callback all lead to the same dismissal
 * path. That path removes the view, reports to the callback and clears the held state. Fields c, d
 * and g are shared by every path and reset together.
 */
package com.huawei.agconnect.appmessaging.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingCallback;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingDisplay;
import com.huawei.agconnect.appmessaging.display.b.b;
import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.appmessaging.model.MessageType;
import com.huawei.agconnect.common.api.Logger;
import com.squareup.picasso.Callback;

/**
 * Controller of message management
 */
@Singleton
public class a_2 {
    private static final String a = a_2.class.getSimpleName();

    /**
     * The field name b resolves to this instance in b.isDisplayEnable() and b.a(...), while new
     * b(...) in the view factory still refers to the imported card view type.
     */
    private com.huawei.agconnect.appmessaging.internal.a_2 b =
            (com.huawei.agconnect.appmessaging.internal.a_2) AGConnectAppMessaging.getInstance();

    /**
     * Message waiting for display or being shown; while it is non-null, displayMessage drops any
     * new message.
     */
    private AppMessage c;

    /**
     * Class name and hash code of the registered activity; g(activity) needs both to match, and
     * null with -1 marks that no activity is registered.
     */
    private String e_3;

    private int f;

    /**
     * Callback for the held message, cleared together with c by d().
     */
    private AGConnectAppMessagingCallback d;

    private f h = new f();

    private f i = new f();

    /**
     * Whether onMessageDisplay has already been reported for the held message, so the click and
     * dismissal paths report display first only when it has not.
     */
    private boolean g = false;

    /**
     * Returns the shared instance.
     *
     * @return shared instance
     */
    public static a_2 a() {
        // Looked up from the AGConnect instance's service registry rather than constructed here.
        return AGConnectInstance.getInstance().getService(a_2.class);
    }

    // builds the view that matches the message type
    private com.huawei.agconnect.appmessaging.display.b.c_2 a(MessageType messageType, d params,
                LayoutInflater inflater) {
        com.huawei.agconnect.appmessaging.display.b.c_2 view = null;
        switch (messageType) {
            case CARD:
                view = new b(c, params, inflater);
                break;
            case PICTURE:
                view = new com.huawei.agconnect.appmessaging.display.b.d(c, params, inflater);
                break;
            case BANNER:
                view = new com.huawei.agconnect.appmessaging.display.b.a_2(c, params, inflater);
                break;
            // Types other than the three return null; d(activity) rejects UN_SUPPORT before
            // calling here.
            default:
                break;
        }
        return view;
    }

    // removes the shown message and reports the dismissal
    private void a(Activity activity, AGConnectAppMessagingCallback.DismissType dismissType) {
        com.huawei.agconnect.appmessaging.display.a.a_2.a(activity.getClass());
        e();
        // Runs for every dismissal type, but the callback is notified only when c_2 actually
        // removed a view shown in the window, so dismissing an already removed view reports
        // nothing.
        if (c_2.a().a(activity)) {
            a(dismissType);
        }
    }

    // wires the action buttons of the message view
    private void a(final Activity activity, final com.huawei.agconnect.appmessaging.display.b.c_2 messageView) {
        for (final b_2 actionButton : messageView.e()) {
            actionButton.a().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only buttons whose c() is CLICK report display (if not yet reported), then
                    // the click, then pass b() on; every button, whatever its kind, then dismisses
                    // with CLICK.
                    if (a_2.this.d != null && actionButton.c() == b_2.a_2.CLICK) {
                        if (!a_2.this.g) {
                            a_2.this.d.onMessageDisplay(messageView.f());
                            a_2.this.g = true;
                        }
                        a_2.this.d.onMessageClick(messageView.f());
                        a_2.this.a(activity, actionButton.b());
                    }
                    // Dismissal runs after the click report, and because g is already true it
                    // reports the dismiss without a second display report.
                    a_2.this.a(activity, AGConnectAppMessagingCallback.DismissType.CLICK);
                }
            });
        }
    }

    // opens the url if some activity can handle it
    private void a(Activity activity, String url) {
        // Empty or null URLs are ignored, and the intent starts only when resolveActivity finds a
        // handler, so a URL no installed app handles does nothing instead of throwing
        // ActivityNotFoundException.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    // notifies the callback about a dismissal
    private void a(AGConnectAppMessagingCallback.DismissType dismissType) {
        // UNKNOWN_DISMISS_TYPE, used when the host activity is released, neither reports nor
        // clears c and d, so the message survives and e(activity) shows it again in the next
        // registered activity.
        if (dismissType != AGConnectAppMessagingCallback.DismissType.UNKNOWN_DISMISS_TYPE) {
            if (d != null && c != null) {
                if (!g) {
                    d.onMessageDisplay(c);
                }
                d.onMessageDismiss(c, dismissType);
            }

            // State is cleared even when there is no callback, letting displayMessage accept the
            // next message.
            d();
        }
    }

    // attaches the message view and starts the display and auto dismiss timers
    private void a(final com.huawei.agconnect.appmessaging.display.b.c_2 messageView, final Activity activity) {
        // The image callback can arrive after the activity was released or replaced, so
        // registration is checked again here.
        if (g(activity)) {
            Logger.d(a, "activity changed, stop show message");
            return;
        }

        // Nothing is scheduled when c was cleared meanwhile or c_2 refused the view, for example
        // because another message view is still shown or the activity is finishing.
        if (c != null && c_2.a().a(messageView, activity)) {
            h.a(new f.a_2() {
                @Override
                public void a() {
                    if (a_2.this.d != null) {
                        a_2.this.d.onMessageDisplay(a_2.this.c);
                        a_2.this.g = true;
                    }
                }
            }, 5000L, 1000L);
            // Only banners get the callback on i that dismisses with AUTO; card and picture
            // messages stay until a user action or the release of the activity.
            if (c.getMessageType() == MessageType.BANNER) {
                i.a(new f.a_2() {
                    @Override
                    public void a() {
                        a_2.this.a(activity, AGConnectAppMessagingCallback.DismissType.AUTO);
                    }
                }, 15000L, 1000L);
            }
        }
    }

    // reports a display error and clears the state
    private void c() {
        // Used for an unsupported type or a failed image load; the error is reported only when
        // both message and callback are present, but state is cleared anyway so a later message
        // can be shown.
        if (c != null && d != null) {
            d.onMessageError(c);
        }

        d();
        e();
    }

    // shows the pending message once the content view is laid out
    private void c(final Activity activity) {
        // When display is disabled the message stays held in c without being shown.
        if (!b.isDisplayEnable()) {
            Logger.i(a, "displayEnable is false");
            return;
        }

        View view = activity.findViewById(android.R.id.content);
        // Posting to the content view defers d(activity) to the UI thread after that view's
        // pending work.
        view.post(new Runnable() {
            @Override
            public void run() {
                a_2.this.d(activity);
            }
        });
    }

    private void d() {
        d = null;
        c = null;
        g = false;
    }

    // builds the message view and loads its image before showing it
    private void d(final Activity activity) {
        // The message may have been dismissed or may have failed between posting and running.
        if (c == null || d == null) {
            Logger.d(a, "message has been clean" + activity.getLocalClassName());
            return;
        }
        if (g(activity)) {
            Logger.d(a, "activity changed, stop inflater message");
            return;
        }
        MessageType messageType = c.getMessageType();
        if (messageType == MessageType.UN_SUPPORT) {
            Logger.e(a, "un_support message type");
            c();
            return;
        }

        // Layout parameters come from the activity, the message type and two values the internal
        // helper derives from the activity context and from the application.
        d params = e.a(
                activity, messageType,
                com.huawei.agconnect.appmessaging.internal.a.a_2.a((Context) activity),
                com.huawei.agconnect.appmessaging.internal.a.a_2.a(activity.getApplication()));

        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returns without reporting an error or clearing c and d.
        if (inflater == null) {
            Logger.e(a, "get LAYOUT_INFLATER_SERVICE error");
            return;
        }

        final com.huawei.agconnect.appmessaging.display.b.c_2 messageView = a(messageType, params, inflater);

        // The cast requires every view type built by a(...) to supply a HAMFrameLayout as its b().
        HAMFrameLayout frameLayout = (HAMFrameLayout) messageView.b();
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives only when the window flags ask for outside touches; it is
                // consumed and dismisses with CLICK_OUTSIDE, while other events pass on to the
                // view.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    a_2.this.a(activity, AGConnectAppMessagingCallback.DismissType.CLICK_OUTSIDE);
                    return true;
                }

                return false;
            }
        });

        frameLayout.setOnBackButtonClickListener(new com.huawei.agconnect.appmessaging.display.layout.b() {
            @Override
            public void a() {
                a_2.this.a(activity, AGConnectAppMessagingCallback.DismissType.BACK_BUTTON);
            }
        });

        a(activity, messageView);

        // The view is attached only in onSuccess, so a message whose image fails to load is never
        // shown and is reported through c() as an error.
        final String imageUrl = messageView.d();
        com.huawei.agconnect.appmessaging.display.a.a_2.a(messageType, imageUrl, messageView.c(),
                activity.getClass(), new Callback() {
            @Override
            public void onSuccess() {
                a_2.this.a(messageView, activity);
            }

            @Override
            public void onError(Exception e) {
                Logger.e(a_2.a, "download message image error, url is " + imageUrl);
                a_2.this.c();
            }
        });
    }

    private void e() {
        h.a();
        i.a();
    }

    // registers the display for the activity and shows a pending message
    private void e(final Activity activity) {
        if (!b.isDisplayEnable()) {
            Logger.i(a, "displayEnable is false");
            return;
        }
        // A handler is installed only when the class name differs from the registered one; a new
        // instance of the same class is accepted as host only after b(activity) released the
        // previous one.
        if (e_3 == null || !e_3.equals(activity.getLocalClassName())) {
            b.a(new AGConnectAppMessagingDisplay() {
                @Override
                public void displayMessage(AppMessage originalMessage, AGConnectAppMessagingCallback originalCallback) {
                    // A message arriving while another is held is dropped, not queued.
                    if (a_2.this.c != null) {
                        Logger.i(a_2.a, "message is being shown");
                        return;
                    }
                    a_2.this.c = originalMessage;
                    a_2.this.g = false;
                    a_2.this.d = originalCallback;
                    a_2.this.c(activity);
                }
            });
            e_3 = activity.getLocalClassName();
            f = activity.hashCode();
        }
        // Runs on every registration, including one that kept the existing handler.
        if (c != null) {
            c(activity);
        }
    }

    // unregisters the display if it belongs to the activity
    private void f(Activity activity) {
        // Only the registered activity class unregisters; any other activity gets only the cleanup
        // done in b(activity).
        if (e_3 != null && e_3.equals(activity.getLocalClassName())) {

            a(activity, AGConnectAppMessagingCallback.DismissType.UNKNOWN_DISMISS_TYPE);
            b.a((AGConnectAppMessagingDisplay) null);
            e_3 = null;
            f = -1;
        }
    }

    // true if the activity is not the registered one
    private boolean g(Activity activity) {
        // Both the class name and the instance hash must match, so another instance of the same
        // activity class is rejected.
        return e_3 == null || !e_3.equals(activity.getLocalClassName())
                || activity.hashCode() != f;
    }

    /**
     * Registers the activity as host of the messages.
     *
     * @param activity
     *     activity info
     */
    public void a(Activity activity) {
        e(activity);
    }

    /**
     * Releases the activity and removes its message.
     *
     * @param activity
     *     activity info
     */
    public void b(Activity activity) {
        // These two cleanup steps run for any activity, registered or not, before f decides
        // whether to unregister.
        com.huawei.agconnect.appmessaging.display.a.a_2.a(activity.getClass());
        e();
        f(activity);
    }
}
