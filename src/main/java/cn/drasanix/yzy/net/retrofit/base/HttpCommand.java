/*
 * Holds the request key names shared by commands, together with the Retrofit and callback that a
 * command uses when it runs.
 */
package cn.drasanix.yzy.net.retrofit.base;

import retrofit2.Callback;
import retrofit2.Retrofit;

public abstract class HttpCommand<T> {

    public static final String KEY_PARAM_SESSION_ID = "key";
    public static final String KEY_JDATA = "jdata";
    public static final String KEY_DTOS = "dtos";

    //基本参数
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_VERSION = "version";
    public static final String KEY_REGISTRATIONID = "registrationID";
    public static final String KEY_CHANNEL = "Android";
    public static final String KEY_IDFA = "Idfa";
    public static final String KEY_CHANNEL_TYPE = "ChannelType";
    public static final String KEY_IDENTIFICATION = "Identification";
    /**
     * Null until BaseHttpCmd.execute assigns the shared instance.
     */
    public Retrofit retrofit;
    /**
     * Assigned from outside or by subclasses; BaseHttpCmd.execute passes it to enqueue.
     */
    public Callback<T> mCallback;
    private boolean needVerify;

}
