/*
 * Shared constants: broadcast action strings, intent extra keys, queue-add codes, model names,
 * byte values and popup results. There is no logic here. The only mutable member is IS_DEV, a
 * static flag that starts false until some code sets it. Sender and receiver match the action
 * strings by exact text, so changing a value breaks any component that still uses the old text.
 */
package com.renmeren.roseweb.common;

public class Define
{
    /**
     * Not final, so any code may change it at runtime; as a static boolean it starts false.
     */
    public static boolean       IS_DEV;
    /**
     * Three consecutive codes, 17 to 19; keep them distinct so a receiver can tell the add modes
     * apart.
     */
    public static final int     MUSIC_QUEUE_FROM_DIRECT_ADD = 17;
    public static final int MUSIC_QUEUE_FROM_CLEAN_ADD = 18;
    public static final int MUSIC_QUEUE_FROM_NEXT_ADD = 19;
    /**
     * Integer switch values: On is 1 and Off is 0.
     */
    public static final int On = 1;
    public static final int Off = 0;
    /**
     * Action strings are compared as exact text, so editing a value stops delivery to any receiver
     * registered under the old string.
     */
    public static final String AUDIO_SHOUT_DOWN = "com.renmeren.audio.shout.down";
    public static final String VU_FINISH = "com.renmeren.common.VU_FINISH";
    /**
     * This one uses the android.intent.action prefix, unlike the app-specific actions around it.
     */
    public static final String HDMIINTENT = "android.intent.action.HDMIINTENT";
    public static final String BR_KEY           = "BR_KEY";
    public static final String BR_VALUE         = "BR_VALUE";
    public static final String ACTION_SHOW_TOAST_NOTI            = "com.renmeren.show.toast.noti";
    public static final String ACTION_FUNC_CHECK                 = "com.renmeren.func.check";
    public static final String ACTION_QUEUE_EMPTY                = "com.renmeren.common.ACTION_QUEUE_EMPTY";
    /**
     * MODEL_RS150 is a prefix of MODEL_RS150T, so a startsWith or contains check on "RS150" also
     * matches "RS150T"; use equals to tell them apart.
     */
    public static final String MODEL_RS150T = "RS150T";

    public static final String ACTION_MUSIC_EMPTY_DATA                          = "com.renmeren.common.ACTION_MUSIC_EMPTY_DATA";
    public static final String ACTION_BLUETOOTH_DISCONNECT                      = "com.renmeren.common.ACTION_BLUETOOTH_DISCONNECT";
    public static final String ACTION_ROSE_PLAY_STATE_CHANGE                    = "com.renmeren.common.ACTION_ROSE_PLAY_STATE_CHANGE";
    public static final String ACTION_ROSE_PLAY_TYPE_CHANGE                     = "com.renmeren.common.ACTION_ROSE_PLAY_TYPE_CHANGE";
    public static final String ACTION_ROSE_CURRENT_PLAY_STATE_REFRESH           = "com.renmeren.common.ACTION_ROSE_CURRENT_PLAY_STATE_REFRESH";
    public static final String ACTION_ROSE_RADIO_REFRESH                        = "com.renmeren.common.ACTION_ROSE_RADIO_REFRESH";
    public static final String ACTION_ROSE_POWER_OFF                            = "com.renmeren.common.ACTION_ROSE_POWER_OFF";
    public static final String ACTION_ROSE_SERVICE                              = "com.renmeren.common.ACTION_ROSE_SERVICE";
    public static final String ACTION_HOME_COMMAND_EVENT                              = "com.renmeren.common.ACTION_HOME_COMMAND_EVENT";
    public static final String ACTION_ROSE_VIDEO                                = "com.renmeren.common.ACTION_ROSE_VIDEO";
    public static final String ACTION_ROSE_VIDEO_SEND_DATA                      = "com.renmeren.common.ACTION_ROSE_VIDEO_SEND_DATA";
    public static final String ACTION_DUAL_WINDOW_SEND_CLOSE                    = "com.renmeren.common.ACTION_DUAL_WINDOW_SEND_CLOSE";
    public static final String ACTION_DUAL_WINDOW_SEND_HDMI_OFF                    = "com.renmeren.common.ACTION_DUAL_WINDOW_SEND_HDMI_OFF";

    public static final String ACTION_REMOTE_HDMI_TOGGLE = "com.renmeren.common.ACTION_REMOTE_HDMI_TOGGLE";

    static public final String MODEL_RS150 = "RS150";
    public static final String ACTION_DUAL_DISPLAY_SUSPEND                    = "com.renmeren.common.ACTION_DUAL_DISPLAY_SUSPEND";
    public static final String ACTION_ROSE_UDP_WARE                   = "com.renmeren.common.ACTION_ROSE_UDP_WARE";

    public static final String ROSE_WEB_SERVICE_RESTART                   = "com.renmeren.common.SYMPHONY_PREMIUM_SERVICE_RESTART";
    public static final String ROSE_VIDEO_PLAY_STOP                             = "com.renmeren.rose.video.play.stop";

    /**
     * Byte values in hex, each within 0 to 255; as a signed Java byte, 0xAA reads as -86, so mask
     * a received byte with 0xFF before comparing.
     */
    public static final int RX_HEADER0 = 0xAA;
    public static final int RX_HEADER1 = 0x20;
    public static final int RX_MUTE_STATUS = 0xA1;
    public static final int RX_MUTE_ON = 0x00;
    public static final int RX_MUTE_OFF = 0x00;

    /**
     * Extra keys; BaseActivity puts the key code under VALUE when it broadcasts
     * ACTION_ROSE_KEY_CODE.
     */
    public static final String TYPE = "Type";
    public static final String VALUE = "Value";

    public static final String ACTION_ROSE_BYTE_COMMAND = "com.renmeren.common.ACTION_ROSE_BYTE_COMMAND";
    public static final String ACTION_ROSE_GO_TO_TOTAL_QUEUE                    = "com.renmeren.common.ACTION_ROSE_GO_TO_TOTAL_QUEUE";
    public static final String ACTION_ROSE_CHECK_TO_EQ                    = "com.renmeren.common.ACTION_ROSE_CHECK_TO_EQ";
    public static final String ACTION_ROSE_GO_TO_TOTAL_PLAYER                  = "com.renmeren.common.ACTION_ROSE_GO_TO_TOTAL_PLAYER";
    public static final String ACTION_ROSE_GO_TO_EQ                  = "com.renmeren.common.ACTION_ROSE_GO_TO_EQ";
    /**
     * These two actions are short strings without the com.renmeren prefix that most others use.
     */
    public static final String ACTION_ROSE_QUEUE_SHUFFLE_CHANGE                 = "queue.shuffle.change";
    public static final String ACTION_ROSE_QUEUE_REPEAT_CHANGE                  = "queue.cycle.change";


    /**
     * Sent by BaseActivity.sendKeyKode with the Android key code as an int extra under VALUE;
     * receivers must read it with that same key.
     */
    public static final String ACTION_ROSE_KEY_CODE                             = "com.renmeren.common.ACTION_ROSE_KEY_CODE";

    /**
     * These two use the com.renmeren.roseweb prefix rather than com.renmeren.common.
     */
    public static final String ACTION_SYMPHONY_PLAY_DATA                        = "com.renmeren.roseweb.ACTION_SYMPHONY_PLAY_DATA";
    public static final String ACTION_SYMPHONY_SHOW_VIEW_CLOSE                        = "com.renmeren.roseweb.ACTION_SYMPHONY_SHOW_VIEW_CLOSE";

    /**
     * The dialog actions come in sets of an open action, a _CLOSE action and a _CLOSE_RC action;
     * each is a separate string, so a receiver must register every one it handles.
     */
    public static final String ACTION_SYMPHONY_PR_CONTINUE_DIALOG               = "com.renmeren.common.ACTION_SYMPHONY_PR_CONTINUE_DIALOG";
    public static final String ACTION_SYMPHONY_PR_CONTINUE_DIALOG_CLOSE               = "com.renmeren.common.ACTION_SYMPHONY_PR_CONTINUE_DIALOG_CLOSE";
    public static final String ACTION_SYMPHONY_PR_CONTINUE_DIALOG_CLOSE_RC               = "com.renmeren.common.ACTION_SYMPHONY_PR_CONTINUE_DIALOG_CLOSE_RC";
    public static final String ACTION_SYMPHONY_PR_ERROR_DIALOG                  = "com.renmeren.common.ACTION_SYMPHONY_PR_ERROR_DIALOG";
    public static final String ACTION_SYMPHONY_PR_ERROR_DIALOG_CLOSE                  = "com.renmeren.common.ACTION_SYMPHONY_PR_ERROR_DIALOG_CLOSE";
    public static final String ACTION_SYMPHONY_PR_ERROR_DIALOG_CLOSE_RC                  = "com.renmeren.common.ACTION_SYMPHONY_PR_ERROR_DIALOG_CLOSE_RC";
    public static final String ACTION_SYMPHONY_PR_SUBTITLE_CHANGE               = "com.renmeren.common.ACTION_SYMPHONY_PR_SUBTITLE_CHANGE";
    public static final String ACTION_SYMPHONY_PR_SUBTITLE_CHANGE_RC_NOTI       = "com.renmeren.common.ACTION_SYMPHONY_PR_SUBTITLE_CHANGE_RC_NOTI";
    public static final String ACTION_SYMPHONY_PR_SUBTITLE_SET                  = "com.renmeren.common.ACTION_SYMPHONY_PR_SUBTITLE_SET";
    public static final String ACTION_SYMPHONY_PR_BRIDGE                        = "com.renmeren.common.ACTION_SYMPHONY_PR_BRIDGE";
    public static final String ACTION_SYMPHONY_PR_DOWNLOAD_PATH                 = "com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_PATH";
    public static final String ACTION_SYMPHONY_PR_DOWNLOAD_CONTENT              = "com.renmeren.common.ACTION_SYMPHONY_PR_DOWNLOAD_CONTENT";
    public static final String ACTION_SYMPHONY_PR_DELETE_CONTENT                = "com.renmeren.common.ACTION_SYMPHONY_PR_DELETE_CONTENT";
    public static final String ACTION_SYMPHONY_PR_RETRY_CONTENT                = "com.renmeren.common.ACTION_SYMPHONY_PR_RETRY_CONTENT";

    public static final String ACTION_RENMEREN_ROSE_WEB_LOG                       = "com.renmeren.common.ACTION_RENMEREN_ROSE_WEB_LOG";

    /**
     * The concert-hall actions use their own prefixes, and the video state change action uses the
     * com.renmeren.concert_hall form.
     */
    public static final String ACTION_CONCERT_HALL_PLAY_DATA                      = "com.renmeren.roseconcerthall.ACTION_CONCERT_HALL_PLAY_DATA";
    public static final String ROSE_CONCERT_HALL_STATE_PLAY                     = "com.renmeren.roseconcerthall.state.play";
    public static final String ACTION_CONCERT_HALL_VIDEO_STATE_CHANGE           =   "com.renmeren.concert_hall.video.state_change";


    /**
     * Popup results: 0 means cancel and 1 means accept.
     */
    public static final int POPUP_CANCEL = 0;
    public static final int POPUP_ACCEPT = 1;
}
