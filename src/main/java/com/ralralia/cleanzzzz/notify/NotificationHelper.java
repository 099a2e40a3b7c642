/*
 * Keeps one ongoing status-bar notification, id 1, whose custom view shows a percentage, a ring
 * icon drawn to match it, and six click targets that open GuideActivity, go to the home screen, or
 * start FloatService with a type extra of 3, 4, 5 or 6. getInstance hands out the single shared
 * object; show builds and posts the whole notification, while updateProgress, refresh and
 * refreshIfEnabled rebuild only its content view and repost it over the same id. The percentage
 * lives in a static field shared by all these paths: until updateProgress first runs, buildViews
 * fills it from the used-memory percent, afterwards it keeps the last value pushed in. Posting
 * needs the PrefsStore notify status to be on, except when refresh reposts an already built
 * notification.
 */
package com.ralralia.cleanzzzz.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.ralralia.cleanzzzz.desk.FloatService;
import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.AppVersion;
import com.ralralia.cleanzzzz.lite.util.PrefsStore;
import com.ralralia.cleanzzzz.lite.ui.activity.GuideActivity;

public class NotificationHelper {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    private static volatile NotificationHelper instance = null;
    /**
     * Last percentage drawn or pushed; static, so drawIcon, buildViews and updateProgress all read
     * and write the same value.
     */
    private static int progress = 0;
    /**
     * Set once updateProgress has supplied a value; until then each buildViews call reads the
     * used-memory percent instead. Nothing in this class clears it again.
     */
    private static boolean progressLoaded = false;
    /**
     * Last built notification; null until show posts one, and that decides whether the update
     * paths call show or only swap its content view.
     */
    private Notification notification;
    private Context context;
    /**
     * Drawing target for the ring icon, reused between calls while it stays mutable.
     */
    private Bitmap iconBitmap = null;

    private NotificationHelper() {
        // Every system service and resource lookup below goes through this one context.
        context = BaseApplication.getContext();
    }

    /**
     * Converts dp to pixels, rounding to nearest: 50 dp at density 2.0 gives 100.5, truncated to
     * 100; 8 dp at density 1.5 gives 12.5, truncated to 12.
     */
    private static int dipToPx(float dp) {
        float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        return (int)((dp * scale) + 0.5f);
    }

    /**
     * Draws into one cached bitmap until a posted notification has made it immutable; then into a
     * new one. The ratio passed in also becomes the shared progress value.
     */
    private Bitmap drawIcon(int ratio, int ringColor, int ballColor) {
        progress = ratio;

        // Square icon of 50 dp, 100 px at density 2.0.
        int size = dipToPx(50f);
        Canvas canvas = null;
        if (iconBitmap == null || !iconBitmap.isMutable()) {
            iconBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(iconBitmap);
        } else {
            canvas = new Canvas(iconBitmap);
            if (canvas != null) {
                // Clear the previously drawn icon before reusing the bitmap.
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint);
            }
        }

        Paint paintRing = new Paint();
        paintRing.setColor(ringColor);
        paintRing.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the oval's edge, so the ring reaches 4 dp inside and 4 dp
        // outside the radius.
        paintRing.setStrokeWidth(dipToPx(8f));

        Paint paintBall = new Paint();
        paintBall.setColor(ballColor);
        paintBall.setStyle(Paint.Style.FILL);

        paintRing.setAntiAlias(true);
        paintBall.setAntiAlias(true);
        int cx = size / 2;
        int cy = size / 2;
        // Radius is a third of the side: a 100 px bitmap gives centre (50, 50) and radius 33,
        // leaving room for the outer half of the stroke.
        int radius = size / 3;
        // -90 degrees is the top of the circle; the sweep then runs clockwise.
        int start = -90;
        // Sweep in degrees with the multiply done first so small ratios survive integer division:
        // 25 gives 90, a quarter ring; 33 gives 118; 100 gives a full circle.
        int end = ratio * 360 / 100;

        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy
                + radius);
        // useCenter false draws only the ring segment, not a pie wedge.
        canvas.drawArc(oval, start, end, false, paintRing);
        // Drawn after the ring with a radius 2 dp short, so the disc covers the ring's inner 2 dp
        // and the visible ring runs from radius minus 2 dp to radius plus 4 dp.
        canvas.drawCircle(cx, cy, radius - dipToPx(2f), paintBall);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return iconBitmap;
    }

    /**
     * The first, unlocked test skips locking once the instance exists; the second test inside the
     * lock stops two racing threads from both constructing one.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance has run once; never creates the helper.
     */
    public static NotificationHelper peekInstance() {
        return instance;
    }

    /**
     * Builds a fresh content view each call: style 1 uses the first layout with a grey ring on a
     * white disc, any other style the second layout with a pale ring on a darker disc.
     */
    private RemoteViews buildViews(int style) {
        int layout = 2130903145;
        int ringColor = Color.argb(0xff, 0xBD, 0xBD, 0xBD);
        int ballColor = Color.argb(0xff, 0xFF, 0xFF, 0xFF);
        if (style != 1) {
            layout = 2130903146;
            ringColor = Color.argb(0xff, 0x8E, 0xD1, 0xD7);
            ballColor = Color.argb(0xff, 0x29, 0xAD, 0xB9);
        }

        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                layout);

        // Button labels of the notification layout.
        contentView.setTextViewText(2131493395, context.getResources()
                .getText(2131362252));
        contentView.setTextViewText(2131493399, context.getResources()
                .getText(2131362253));
        contentView.setTextViewText(2131493402, context.getResources()
                .getText(2131362255));
        contentView.setTextViewText(2131493405, context.getResources()
                .getText(2131362257));
        contentView.setTextViewText(2131493407, context.getResources()
                .getText(2131362260));
        contentView.setTextViewText(2131493410, context.getResources()
                .getText(2131362261));


        // The four FloatService intents differ only in extras, which PendingIntent matching
        // ignores, so their distinct request codes 3 to 6 are what keep FLAG_UPDATE_CURRENT from
        // merging them into one.
        contentView.setOnClickPendingIntent(2131493393, createGuideIntent());
        contentView.setOnClickPendingIntent(2131493396, createFloatType3Intent());
        contentView.setOnClickPendingIntent(2131493400, createFloatType4Intent());
        contentView.setOnClickPendingIntent(2131493403, createFloatType6Intent());
        contentView.setOnClickPendingIntent(2131493345, createFloatType5Intent());
        contentView.setOnClickPendingIntent(2131493408, createHomeIntent());

        // Before any updateProgress call the percentage comes from live memory info; afterwards
        // the value pushed in is shown unchanged.
        if (!progressLoaded) {
            progress = AppVersion.fetchMemInfo(BaseApplication.getContext()).getUsedPercent();
        }
        contentView.setTextViewText(2131493398,
                progress + "%");
        // drawIcon writes progress back, so the text and the ring always show the same number.
        contentView.setImageViewBitmap(2131493397,
                drawIcon(progress, ringColor, ballColor));
        return contentView;
    }

    /**
     * Uses the same id 1 as every post but keeps the cached notification, so a later update with
     * notify status on shows it again.
     */
    private void cancelNotify() {
        NotificationManager nm = (NotificationManager) context
                .getSystemService("notification");
        nm.cancel(1);
    }

    private PendingIntent createGuideIntent() {
        Intent notifyIntent = new Intent(context, GuideActivity.class);
        // NEW_TASK is required to start an activity from outside an activity; SINGLE_TOP reuses
        // GuideActivity when it is already on top.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE stops whoever fires the intent from filling in fields;
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }


    private PendingIntent createFloatType4Intent() {
        Intent notifyIntent = new Intent(context, FloatService.class);
        notifyIntent.putExtra("type", 4);
        PendingIntent pendingIntent = PendingIntent.getService(context, 4, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    private PendingIntent createFloatType5Intent() {
        Intent notifyIntent = new Intent(context, FloatService.class);
        notifyIntent.putExtra("type", 5);
        PendingIntent pendingIntent = PendingIntent.getService(context, 5, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    private PendingIntent createFloatType6Intent() {
        Intent notifyIntent = new Intent(context, FloatService.class);
        notifyIntent.putExtra("type", 6);
        PendingIntent pendingIntent = PendingIntent.getService(context, 6, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Behaves like pressing Home: ACTION_MAIN with CATEGORY_HOME reaches the launcher, with no
     * transition animation.
     */
    private PendingIntent createHomeIntent() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        home.addCategory(Intent.CATEGORY_HOME);

        // Shares request code 0 with the GuideActivity intent, but their actions and components
        // differ, so the two stay separate PendingIntents.
        PendingIntent homeIntent = PendingIntent.getActivity(context, 0, home, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return homeIntent;
    }

    private PendingIntent createFloatType3Intent() {
        Intent notifyIntent = new Intent(context, FloatService.class);
        notifyIntent.putExtra("type", 3);
        PendingIntent pendingIntent = PendingIntent.getService(context, 3, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Does nothing, and leaves notification as it was, while the notify status is off.
     */
    public void show(int style) {
        Log.i("NotifyMgr", "showNotify");
        if (PrefsStore.isNotifyStatus()) {
            //初始化Notification工具类所需参数
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            RemoteViews contentRemoteViews = buildViews(style);
//设置通知的属性和点击效果
            builder.setSmallIcon(2130837768);
            builder.setTicker(context.getResources().getText(2131362242));
            // Ongoing, so the user cannot swipe it away.
            builder.setOngoing(true);
            builder.setContent(contentRemoteViews);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(contentIntent);
            notification = builder.getNotification();
            notification.priority = Notification.PRIORITY_MAX;
            if (Build.VERSION.SDK_INT >= 26) {
                // From Android 8 on a notification shows only in a channel.
                notificationManager.createNotificationChannel(new NotificationChannel("notify",
                        context.getText(2131362242), NotificationManager.IMPORTANCE_LOW));
                // recoverBuilder rebuilds a platform builder from the compat-built notification so
                // the channel id can be attached. Creating the channel on each show is harmless,
                // since an existing id is kept and only its name may change.
                notification = Notification.Builder.recoverBuilder(context, notification).setChannelId("notify").build();
            }
            // Id 1 is shared with cancelNotify and every repost, so each post replaces the one on
            // screen.
            notificationManager.notify(1, notification);
        }
    }

    /**
     * Returns early when the value equals the one last drawn or pushed, so repeated equal readings
     * cause no repost. Otherwise it stores the value and marks it as pushed, then posts through
     * show or swaps the existing content view, in both cases only while notify status is on.
     */
    public void updateProgress(int ratio) {
        if (progress != ratio) {
            progress = ratio;
            progressLoaded = true;
            int style = PrefsStore.getNotifyStyle();
            if (notification == null) {
                show(style);
            } else {
                boolean notifyStatus = PrefsStore.isNotifyStatus();
                if (notifyStatus) {
                    // Replacing contentView on the cached object and notifying with the same id
                    // updates the shown notification in place.
                    notification.contentView = buildViews(style);
                    NotificationManager nm = (NotificationManager) context
                            .getSystemService("notification");
                    nm.notify(1, notification);
                }
            }
        }
    }

    /**
     * Cancels first in both branches, so when the status is on the repost with the stored style
     * starts from a clean slate.
     */
    public void changeNotifyStatus() {
        boolean notifyStatus = PrefsStore.isNotifyStatus();
        Log.i("NotifyMgr", "changeNotifyStatus notify_status:"
                + notifyStatus);
        if (!notifyStatus) {
            cancelNotify();
        } else {
            cancelNotify();
            int style = PrefsStore.getNotifyStyle();
            PrefsStore.setNotifyStyle(style);
            show(style);
        }
    }

    /**
     * Reposts a rebuilt view only when notify status is on and show has already built a
     * notification; unlike refresh it never calls show.
     */
    public void refreshIfEnabled() {
        if (PrefsStore.isNotifyStatus()) {
            boolean status = PrefsStore.isNotifyStatus();
            if (notification == null) {
                return;
            }
            if (status) {
                int style = PrefsStore.getNotifyStyle();
                notification.contentView = buildViews(style);
                NotificationManager nm = (NotificationManager) context
                        .getSystemService("notification");
                nm.notify(1, notification);
            }
        }
    }


    /**
     * With nothing built yet this goes through show and its status check; an existing notification
     * is rebuilt and reposted regardless of notify status.
     */
    public void refresh() {
        int style = PrefsStore.getNotifyStyle();
        if (notification == null) {
            show(style);
        } else {
            notification.contentView = buildViews(style);
            NotificationManager nm = (NotificationManager) context.getSystemService("notification");
            nm.notify(1, notification);
        }
    }
}
