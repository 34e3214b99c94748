/*
 * Settings page view that inflates its layout, shows the values held in the Common singleton on
 * toggles and colour swatches, and writes the user's changes back to Common and saves them. Every
 * click goes to onClick. Numeric swatch tags pick skin or icon palette indices, toggles update
 * flags and may restart MemoPushService, and the colour buttons, the device-admin toggle and
 * selectImageFile start activities through the Activity passed to setMainActivity. Their results
 * arrive only when the host forwards them to onActivityResult, which matches them by request code:
 * 95–99 for colours, 997 for an image and 998 for device admin. A picked image is shrunk by
 * saveScaledImage into a private file named after selectedImageIndex.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornerio.leddisplay.picker.ColorPickerActivity;
import com.nornerio.simpleTodoMemo.R;
import com.nornerio.simpleTodoMemo.Service.MemoPushService;
import com.nornerio.simpleTodoMemo.Service.ScreenLockDeviceAdminReceiver;
import com.nornerio.simpleTodoMemo.common.Common;
import com.nornerio.simpleTodoMemo.customControl.CustomToggleButton;
import com.nornerio.simpleTodoMemo.extern.FilePathHelper;
import com.nornerio.simpleTodoMemo.extern.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;

public class PageSetting extends LinearLayout implements View.OnClickListener {
    Context context = null;
    static String[] lockScreenItems = { "0","1", "2", "3", "4", "5", "6", "7",};

    private DevicePolicyManager devicePolicyManager;
    private ComponentName adminComponent;
    CustomToggleButton notifyPopupToggle = null;
    CustomToggleButton lockScreenToggle = null;
    CustomToggleButton autoShutdownToggle = null;
    CustomToggleButton lockScreenCompleteToggle = null;

    Activity mainActivity = null;
    /**
     * Number used in the BKGND_<n>.JPG file name written after an image is picked. Only the values
     * 4 to 7 also store the saved path in one of Common's lockScreenImg fields.
     */
    int selectedImageIndex = 0;
    boolean pendingFullImage = false;
    View clickTarget = null;

    CustomToggleButton timerVisibleToggle = null;
    CustomToggleButton unlockVisibleToggle = null;
    CustomToggleButton textLineVisibleToggle = null;
    CustomToggleButton textMenuVisibleToggle = null;
    CustomToggleButton bkgndVisibleToggle = null;
    ImageView timerTextColorView = null;
    ImageView unlockTextColorView = null;
    ImageView memoTextColorView = null;
    ImageView scheduleTextColorView = null;
    ImageView ddayTextColorView = null;

    ImageView skinColorView = null;
    ImageView skinIconView = null;

    /**
     * The adapter is handed this page and is notified after each picked image is processed, so the
     * horizontal list redraws.
     */
    BaseAdapter lockScreenAdapter = new LockScreenAdapter(this);

    /**
     * This activity must be set before any colour button or the auto-shutdown toggle is clicked,
     * because those cases call startActivityForResult on it without a null check. Its
     * onActivityResult must pass results on to this view's onActivityResult.
     */
    public void setMainActivity(Activity main) {
        this.mainActivity = main;
    }

    /**
     * Constructor for creation from code. Like the XML constructor below, it does all its setup in
     * initLayout.
     */
    public PageSetting(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * Constructor used when the view is inflated from XML; the attrs are passed only to the
     * superclass.
     */
    public PageSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * The order matters: the layout must be inflated before any findViewById call, and Common must
     * already hold loaded settings, because each control is seeded from it here.
     */
    private void initLayout(Context context) {
        this.context = context;

        // Layout inflater
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view with true makes the inflated children descendants of this view,
        // so the findViewById calls below find them.
        inflater.inflate(R.layout.page_setting, this, true);

        // Screen ON noti
        notifyPopupToggle = (CustomToggleButton) findViewById(R.id.btn_notify_popup_memo);
        notifyPopupToggle.setImageResources(R.drawable.btn_switch_01_on, R.drawable.btn_switch_01_off);
        notifyPopupToggle.setOnClickListener(this);
        notifyPopupToggle.setToggleStatus(Common.getInstance().screenOnPush);

        // Lock screen appearance
        lockScreenToggle = (CustomToggleButton) findViewById(R.id.btn_lock_screen_memo);
        lockScreenToggle.setImageResources(R.drawable.btn_switch_01_on, R.drawable.btn_switch_01_off);
        lockScreenToggle.setOnClickListener(this);
        lockScreenToggle.setToggleStatus(Common.getInstance().applyLockScreen);

        // Hide or show completed
        lockScreenCompleteToggle = (CustomToggleButton) findViewById(R.id.btn_lock_screen_memo_visible_complete);
        lockScreenCompleteToggle.setImageResources(R.drawable.btn_switch_01_on, R.drawable.btn_switch_01_off);
        lockScreenCompleteToggle.setOnClickListener(this);
        lockScreenCompleteToggle.setToggleStatus(Common.getInstance().memoComplete);

        // Auto shutdown
        autoShutdownToggle = (CustomToggleButton)findViewById(R.id.btn_lock_screen_auto_shutdown);
        autoShutdownToggle.setImageResources(R.drawable.btn_switch_01_on, R.drawable.btn_switch_01_off);
        // This toggle's state is not read from Common. It is set further down from whether the
        // device-admin component is active.
        autoShutdownToggle.setOnClickListener(this);

        // ToggleButtons
        timerVisibleToggle = (CustomToggleButton)findViewById(R.id.btn_timer_visible);
        unlockVisibleToggle = (CustomToggleButton)findViewById(R.id.btn_unlock_visible);
        textMenuVisibleToggle = (CustomToggleButton)findViewById(R.id.btn_text_menu_visible);
        textLineVisibleToggle = (CustomToggleButton)findViewById(R.id.btn_text_line_visible);
        bkgndVisibleToggle = (CustomToggleButton)findViewById(R.id.btn_bkgnd_visible);
        timerVisibleToggle.setImageResources(R.drawable.btn_switch_01_on, R.drawable.btn_switch_01_off);
        unlockVisibleToggle.setImageResources(R.drawable.btn_switch_01_on, R.drawable.btn_switch_01_off);
        textMenuVisibleToggle.setImageResources(R.drawable.btn_switch_01_on, R.drawable.btn_switch_01_off);
        textLineVisibleToggle.setImageResources(R.drawable.btn_switch_01_on, R.drawable.btn_switch_01_off);
        bkgndVisibleToggle.setImageResources(R.drawable.btn_switch_01_on, R.drawable.btn_switch_01_off);
        timerVisibleToggle.setOnClickListener(this);
        unlockVisibleToggle.setOnClickListener(this);
        textMenuVisibleToggle.setOnClickListener(this);
        textLineVisibleToggle.setOnClickListener(this);
        bkgndVisibleToggle.setOnClickListener(this);
        timerVisibleToggle.setToggleStatus(Common.getInstance().visibleTime);
        unlockVisibleToggle.setToggleStatus(Common.getInstance().visibleUnlock);
        textMenuVisibleToggle.setToggleStatus(Common.getInstance().visibleMenuIcon);
        textLineVisibleToggle.setToggleStatus(Common.getInstance().visibleMemoLine);
        bkgndVisibleToggle.setToggleStatus(Common.getInstance().visibleBkgnd);

        // Color buttons
        timerTextColorView = (ImageView) findViewById(R.id.btn_text_color_timer);
        unlockTextColorView = (ImageView) findViewById(R.id.btn_text_color_unlock);
        memoTextColorView = (ImageView) findViewById(R.id.btn_text_color_memo);
        scheduleTextColorView = (ImageView) findViewById(R.id.btn_text_color_schedule_memo);
        ddayTextColorView = (ImageView) findViewById(R.id.btn_text_color_dday);
        skinColorView = (ImageView) findViewById(R.id.btn_color_skin);
        skinIconView = (ImageView) findViewById(R.id.btn_color_skin_icon);

        timerTextColorView.setBackgroundColor(Common.getInstance().colorTime);
        unlockTextColorView.setBackgroundColor(Common.getInstance().colorUnlock);
        memoTextColorView.setBackgroundColor(Common.getInstance().colorMemo);
        scheduleTextColorView.setBackgroundColor(Common.getInstance().colorScheduleMemo);
        ddayTextColorView.setBackgroundColor(Common.getInstance().colorDday);
        // skinNo and skinIconNo are used directly as indexes into colorPalette, so they must stay
        // within its bounds. onClick only ever writes values from 0 to 7.
        skinColorView.setBackgroundColor(Common.getInstance().colorPalette[Common.getInstance().skinNo]);
        skinIconView.setBackgroundColor(Common.getInstance().colorPalette[Common.getInstance().skinIconNo]);

        timerTextColorView.setOnClickListener(this);
        unlockTextColorView.setOnClickListener(this);
        memoTextColorView.setOnClickListener(this);
        scheduleTextColorView.setOnClickListener(this);
        ddayTextColorView.setOnClickListener(this);
        // onClick has no case for these swatch ids, so a click on them has an effect only through
        // the numeric tag ranges it checks (90–97 and 80–87).
        findViewById(R.id.ivScreenColor0).setOnClickListener(this);
        findViewById(R.id.ivScreenColor1).setOnClickListener(this);
        findViewById(R.id.ivScreenColor2).setOnClickListener(this);
        findViewById(R.id.ivScreenColor3).setOnClickListener(this);
        findViewById(R.id.ivScreenColor4).setOnClickListener(this);
        findViewById(R.id.ivScreenColor5).setOnClickListener(this);
        findViewById(R.id.ivScreenColor6).setOnClickListener(this);
        findViewById(R.id.ivScreenColor7).setOnClickListener(this);

        // Palette entries 0 to 7 are read here, so colorPalette needs at least eight entries.
        findViewById(R.id.ivScreenColor0).setBackgroundColor(Common.getInstance().colorPalette[0]);
        findViewById(R.id.ivScreenColor1).setBackgroundColor(Common.getInstance().colorPalette[1]);
        findViewById(R.id.ivScreenColor2).setBackgroundColor(Common.getInstance().colorPalette[2]);
        findViewById(R.id.ivScreenColor3).setBackgroundColor(Common.getInstance().colorPalette[3]);
        findViewById(R.id.ivScreenColor4).setBackgroundColor(Common.getInstance().colorPalette[4]);
        findViewById(R.id.ivScreenColor5).setBackgroundColor(Common.getInstance().colorPalette[5]);
        findViewById(R.id.ivScreenColor6).setBackgroundColor(Common.getInstance().colorPalette[6]);
        findViewById(R.id.ivScreenColor7).setBackgroundColor(Common.getInstance().colorPalette[7]);

        findViewById(R.id.ivIconColor0).setOnClickListener(this);
        findViewById(R.id.ivIconColor1).setOnClickListener(this);
        findViewById(R.id.ivIconColor2).setOnClickListener(this);
        findViewById(R.id.ivIconColor3).setOnClickListener(this);
        findViewById(R.id.ivIconColor4).setOnClickListener(this);
        findViewById(R.id.ivIconColor5).setOnClickListener(this);
        findViewById(R.id.ivIconColor6).setOnClickListener(this);
        findViewById(R.id.ivIconColor7).setOnClickListener(this);

        findViewById(R.id.ivIconColor0).setBackgroundColor(Common.getInstance().colorPalette[0]);
        findViewById(R.id.ivIconColor1).setBackgroundColor(Common.getInstance().colorPalette[1]);
        findViewById(R.id.ivIconColor2).setBackgroundColor(Common.getInstance().colorPalette[2]);
        findViewById(R.id.ivIconColor3).setBackgroundColor(Common.getInstance().colorPalette[3]);
        findViewById(R.id.ivIconColor4).setBackgroundColor(Common.getInstance().colorPalette[4]);
        findViewById(R.id.ivIconColor5).setBackgroundColor(Common.getInstance().colorPalette[5]);
        findViewById(R.id.ivIconColor6).setBackgroundColor(Common.getInstance().colorPalette[6]);
        findViewById(R.id.ivIconColor7).setBackgroundColor(Common.getInstance().colorPalette[7]);

        // Device Policy Manager service and Admin component
        devicePolicyManager = (DevicePolicyManager) this.context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this.context, ScreenLockDeviceAdminReceiver.class);
        // The toggle mirrors whether ScreenLockDeviceAdminReceiver is currently an active device
        // admin, not any saved setting.
        if (!devicePolicyManager.isAdminActive(adminComponent)) {
            autoShutdownToggle.setToggleStatus(false);
        }
        else {
            autoShutdownToggle.setToggleStatus(true);
        }

        HorizontalListView listview = (HorizontalListView) findViewById(R.id.listview);
        listview.setAdapter(lockScreenAdapter);
        listview.setOnItemClickListener(new ImageItemClickListener(this));
    }

    /**
     * Decodes sourcePath, shrinks it to fit within 720 wide and 1280 high with its aspect ratio
     * kept, and writes it as a quality-100 JPEG to targetPath. Returns true only if the write
     * completed without an exception. Example: 800x2000 first becomes 720x1800 at the width step,
     * then 512x1280 at the height step.
     */
    private boolean saveScaledImage(String sourcePath, String targetPath) {
        boolean result = false;

        // read source file
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);

        // When the file cannot be decoded, decodeFile gives null and the method returns false
        // without writing anything.
        if (bitmap != null) {
            float widthPixel = (float)bitmap.getWidth();
            float heightPixel = (float)bitmap.getHeight();
            if (widthPixel > (float)720) {
                // The ratio is a percentage, so multiplying by ratio / 100 is the scale factor.
                // For a width of 1080: ratio = 720 / 10.8 = 66.67, and 1080 * 0.6667 = 720.
                float ratio = (float)720 / (widthPixel / 100.f);
                widthPixel *= ratio / 100.f;
                heightPixel *= ratio / 100.f;
            }
            // This check runs after the width step, so the result meets both limits. An image
            // already within both limits keeps its size but is still re-encoded.
            if (heightPixel > (float)1280) {
                float ratio = (float)1280 / (heightPixel / 100.f);
                widthPixel *= ratio / 100.f;
                heightPixel *= ratio / 100.f;
            }
            // The casts truncate toward zero, so a computed 511.99 becomes 511.
            int newWidth = (int)widthPixel;
            int newHeight = (int)heightPixel;

            FileOutputStream out = null;
            try {
                // scale down to the limited size
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);


                // save target file
                out = new FileOutputStream(targetPath);
                // result becomes true once compress returns without throwing.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                result = true;
            } catch(Exception ex) {
                Common.getInstance().log("writeTmpImageFile : " + ex.getMessage());
            } finally {
                // Any error while closing is swallowed, including the case where the stream was
                // never opened because createScaledBitmap threw. The method still returns the
                // current result.
                try {out.flush(); out.close();} catch (Exception e) {}
            }
        }
        return result;
    }

    /**
     * Runs AutoClickTask once, 3000 ms later, through a Handler on this thread, so no thread is
     * left behind.
     */
    void scheduleDelayedRefresh() {
        // Make delayed message
        AutoClickTask autoclick = new AutoClickTask(this);
        // A Handler built with no argument binds to the calling thread's Looper, so this method
        // must be called on a thread that has one, such as the UI thread.
        new Handler().postDelayed(autoclick, 3000);
    }

    // results of the activities started from this page
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Request codes 95 to 99 match the five colour buttons in onClick. Each branch colours its
        // swatch, stores the colour in its Common field and saves the settings right away.
        if ( resultCode == Activity.RESULT_OK) {
            if ( requestCode == 99) {
                // The picker's colour comes back as an int extra. getInt yields 0 if the key is
                // missing, but getExtras is assumed to be non-null here.
                int color = data.getExtras().getInt("INTENT_KEY_GET_COLOR");
                timerTextColorView.setBackgroundColor(color);
                Common.getInstance().colorTime = color;
                Common.getInstance().saveSettings(context);
            }
            else if ( requestCode == 98) {
                int color = data.getExtras().getInt("INTENT_KEY_GET_COLOR");
                unlockTextColorView.setBackgroundColor(color);
                Common.getInstance().colorUnlock = color;
                Common.getInstance().saveSettings(context);
            }
            else if ( requestCode == 97) {
                int color = data.getExtras().getInt("INTENT_KEY_GET_COLOR");
                memoTextColorView.setBackgroundColor(color);
                Common.getInstance().colorMemo = color;
                Common.getInstance().saveSettings(context);
            }
            else if ( requestCode == 96) {
                int color = data.getExtras().getInt("INTENT_KEY_GET_COLOR");
                scheduleTextColorView.setBackgroundColor(color);
                Common.getInstance().colorScheduleMemo = color;
                Common.getInstance().saveSettings(context);
            }
            else if ( requestCode == 95) {
                int color = data.getExtras().getInt("INTENT_KEY_GET_COLOR");
                ddayTextColorView.setBackgroundColor(color);
                Common.getInstance().colorDday = color;
                Common.getInstance().saveSettings(context);
            }
        }

        // Request 998 is the device-admin prompt started by the auto-shutdown toggle. The toggle
        // is switched on only when the user accepted.
        if ( resultCode == Activity.RESULT_OK && requestCode == 998) {
            autoShutdownToggle.setToggleStatus(true);

        }
        // The delayed refresh is scheduled for 998 whatever the result, so a declined prompt is
        // handled the same way.
        if ( requestCode == 998) {
            scheduleDelayedRefresh();
        }

        // Request 997 is the image chooser started by selectImageFile.
        if (resultCode == Activity.RESULT_OK && requestCode == 997) {
            Common.getInstance().debugLog( "onActivityResult : RESULT_CODE_SELECT_IMAGE : " +data.getData());

            // If the content Uri cannot be turned into a non-empty path, nothing happens: no file,
            // no toast and no adapter refresh.
            String imagePath = FilePathHelper.resolvePath(context, data.getData());
            if ( imagePath != null && !imagePath.isEmpty() ) {
                File srcImage = new File(imagePath);
                // The file sits in the app's private files directory under a name taken from
                // selectedImageIndex. Picking again for the same index overwrites it.
                File dstImage = context.getFileStreamPath("BKGND_" + Integer.toString(selectedImageIndex) + ".JPG");

                try {
                    if (saveScaledImage(srcImage.getPath(), dstImage.getPath())) {
                        // Indexes 0 to 3 still get their file written and saveAll called, but no
                        // Common path field changes.
                        if ( selectedImageIndex == 4)
                            Common.getInstance().lockScreenImg01 = dstImage.getPath();
                        if ( selectedImageIndex == 5)
                            Common.getInstance().lockScreenImg02 = dstImage.getPath();
                        if ( selectedImageIndex == 6)
                            Common.getInstance().lockScreenImg03 = dstImage.getPath();
                        if ( selectedImageIndex == 7)
                            Common.getInstance().lockScreenImg04 = dstImage.getPath();
                        Common.getInstance().saveAll(context);

                        Common.getInstance().debugLog("Copy succ image file" + " : " + dstImage.getPath());
                    }
                    else {
                        // Shown when the image could not be decoded or written.
                        Common.getInstance().showToast(context, "선택하신 파일은 불가합니다.");
                    }
                    // The adapter is notified on both success and failure, so the list always
                    // redraws after a processed pick.
                    lockScreenAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    Common.getInstance().log("Copy fail image file" + ", Error message : " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Opens a chooser for any image type with request code 997. It does nothing when mainActivity
     * is null. The result is handled in onActivityResult under whatever selectedImageIndex holds
     * at that time.
     */
    void selectImageFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            if ( mainActivity != null) {
                mainActivity.startActivityForResult(Intent.createChooser(intent, "잠금화면 이미지 선택"), 997);
            }
        } catch (android.content.ActivityNotFoundException ex) {
            Common.getInstance().log("selectImageFile : startActivityForResult fail.\n" + ex.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // A null or non-numeric tag throws and is ignored, so swatchTag stays 0 and the view is
        // handled by its id below.
        int swatchTag = 0;
        try {
            // A tag that is not a String throws a ClassCastException, which the same catch
            // swallows.
            swatchTag = Integer.parseInt((String) v.getTag());
        } catch (Exception ex) {}

        // Skin : btn_color_skin
        if (swatchTag > 89 && swatchTag < 98) {
            Common.getInstance().skinNo = swatchTag - 90;
            Common.getInstance().saveSettings(context);
            skinColorView.setBackgroundColor(Common.getInstance().colorPalette[Common.getInstance().skinNo]);
        } else if (swatchTag > 79 && swatchTag < 88) {
            Common.getInstance().skinIconNo = swatchTag - 80;
            Common.getInstance().saveSettings(context);
            skinIconView.setBackgroundColor(Common.getInstance().colorPalette[Common.getInstance().skinIconNo]);
        }
        else {
            switch ( v.getId() ) {

                // Each colour case starts the picker with its own request code (timer 99 down to
                // d-day 95), which onActivityResult uses to pick the field. It returns early
                // because that handler does the saving.
                case R.id.btn_text_color_timer:{
                    Intent intent = new Intent(context, ColorPickerActivity.class);
                    // FLAG_ACTIVITY_SINGLE_TOP keeps a second picker instance from being stacked
                    // if one is already on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mainActivity.startActivityForResult(intent, 99);
                    return;
                }

                case R.id.btn_text_color_unlock:{
                    Intent intent = new Intent(context, ColorPickerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mainActivity.startActivityForResult(intent, 98);
                    return;
                }

                case R.id.btn_text_color_memo:{
                    Intent intent = new Intent(context, ColorPickerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mainActivity.startActivityForResult(intent, 97);
                    return;
                }

                case R.id.btn_text_color_schedule_memo:{
                    Intent intent = new Intent(context, ColorPickerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mainActivity.startActivityForResult(intent, 96);
                    return;
                }

                case R.id.btn_text_color_dday:{
                    Intent intent = new Intent(context, ColorPickerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mainActivity.startActivityForResult(intent, 95);
                    return;
                }

                // The toggle flips itself through its own onClick, and the new state is then
                // copied into Common. Together with the lock-screen case, this keeps the rule that
                // lock-screen memo is on only while the popup is on.
                case R.id.btn_notify_popup_memo:
                    notifyPopupToggle.onClick(v);

                    Common.getInstance().screenOnPush = notifyPopupToggle.getToogleStatus();
                    if (Common.getInstance().screenOnPush) {
                        // execService is cleared before the stop and set after the start. Stopping
                        // first makes the start create a fresh service instead of delivering
                        // another start to a running one.
                        Common.getInstance().execService = false;
                        context.stopService(new Intent(context, MemoPushService.class));

                        context.startService(new Intent(context, MemoPushService.class));
                        Common.getInstance().execService = true;
                    } else {
                        Common.getInstance().execService = false;
                        if (lockScreenToggle.getToogleStatus())
                            lockScreenToggle.setToggleStatus(false);    // lock screen memo is turned off together with the popup
                        Common.getInstance().applyLockScreen = lockScreenToggle.getToogleStatus();
                        context.stopService(new Intent(context, MemoPushService.class));
                    }

                    // After break, control falls through to the saveAll call at the end of the
                    // method.
                    break;

                // Turning lock-screen memo on forces the popup on and restarts the service.
                // Turning it off restarts the service only if the popup is still enabled.
                case R.id.btn_lock_screen_memo:
                    lockScreenToggle.onClick(v);

                    Common.getInstance().applyLockScreen = lockScreenToggle.getToogleStatus();
                    if (Common.getInstance().applyLockScreen) {
                        if (!notifyPopupToggle.getToogleStatus())
                            notifyPopupToggle.setToggleStatus(true);    // lock screen memo turns the popup on as well
                        Common.getInstance().screenOnPush = notifyPopupToggle.getToogleStatus();
                        Common.getInstance().execService = false;
                        context.stopService(new Intent(context, MemoPushService.class));

                        context.startService(new Intent(context, MemoPushService.class));
                        Common.getInstance().execService = true;
                    } else {
                        if (Common.getInstance().screenOnPush) {
                            Common.getInstance().execService = false;
                            context.stopService(new Intent(context, MemoPushService.class));

                            context.startService(new Intent(context, MemoPushService.class));
                            Common.getInstance().execService = true;
                        }
                    }

                    break;

                // The DevicePolicyManager and component are fetched again on each click. The
                // toggle's own onClick is not called here, so its state changes only through the
                // explicit calls in this case and in onActivityResult.
                case R.id.btn_lock_screen_auto_shutdown:
                    devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                    adminComponent = new ComponentName(context, ScreenLockDeviceAdminReceiver.class);
                    // When not yet an admin, the system prompt is shown with request 998, and the
                    // toggle is updated later in onActivityResult. When already an admin, admin
                    // rights are removed and the toggle is cleared at once.
                    if (!devicePolicyManager.isAdminActive(adminComponent)) {
                        Common.getInstance().debugLog("Enable lock screen");
                        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getString(R.string.src_setting_lock_screen_auto_shutdown));
                        mainActivity.startActivityForResult(intent, 998);
                    }
                    else {
                        Common.getInstance().debugLog("Disable lock screen");
                        devicePolicyManager.removeActiveAdmin(adminComponent);
                        autoShutdownToggle.setToggleStatus(false);

                        // Make delayed message
                        scheduleDelayedRefresh();
                    }
                    break;
                // memoComplete is persisted by the saveAll call after the switch, not by
                // saveSettings.
                case R.id.btn_lock_screen_memo_visible_complete:
                    lockScreenCompleteToggle.onClick(v);
                    Common.getInstance().memoComplete = lockScreenCompleteToggle.getToogleStatus();
                    break;

                // Each of the five visibility toggles saves its setting with saveSettings and
                // returns, so none of them reaches saveAll.
                case R.id.btn_timer_visible:
                    timerVisibleToggle.onClick(v);
                    Common.getInstance().visibleTime = timerVisibleToggle.getToogleStatus();
                    Common.getInstance().saveSettings(context);
                    return;

                case R.id.btn_unlock_visible:
                    unlockVisibleToggle.onClick(v);
                    Common.getInstance().visibleUnlock = unlockVisibleToggle.getToogleStatus();
                    Common.getInstance().saveSettings(context);
                    return;

                case R.id.btn_text_line_visible:
                    textLineVisibleToggle.onClick(v);
                    Common.getInstance().visibleMemoLine = textLineVisibleToggle.getToogleStatus();
                    Common.getInstance().saveSettings(context);
                    return;

                case R.id.btn_text_menu_visible:
                    textMenuVisibleToggle.onClick(v);
                    Common.getInstance().visibleMenuIcon = textMenuVisibleToggle.getToogleStatus();
                    Common.getInstance().saveSettings(context);
                    return;

                case R.id.btn_bkgnd_visible:
                    bkgndVisibleToggle.onClick(v);
                    Common.getInstance().visibleBkgnd = bkgndVisibleToggle.getToogleStatus();
                    Common.getInstance().saveSettings(context);
                    return;
            }


            // Reached by the popup, lock-screen, auto-shutdown and completed-memo cases, and by
            // any clicked view whose id matches no case.
            Common.getInstance().saveAll(context);
        }
    }

}
