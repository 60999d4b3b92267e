/*
 * Uploads a list of local files one at a time through a single UploadFilesRequest and gathers the
 * server paths each upload returns. uploadFiles starts the batch at index 0. Each success decrypts
 * the result with AesUtil, parses it as a JSON list of strings, appends it to uploadFileData and
 * starts the next file. After the last file, the whole list goes to the listener. Any failure
 * calls reset() and reports onUploadFailed, which ends the batch.
 */
package cn.drasanix.yzy.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.net.result.StringResult;
import cn.drasanix.yzy.net.retrofit.BaseHttpRequest;
import cn.drasanix.yzy.utils.AesUtil;

import java.util.ArrayList;
import java.util.List;

public class MorePicsUploadGetter {


// ========================================多张图片上传===========================================
    /**
     * 多张图片上传
     */
    private UploadFilesRequest imageUploadRequest;

    /**
     * 本地图片地址集合
     */
    private List<String> fileTempList;

    /**
     * 上传回来的地址集合
     */
    private List<String> uploadFileData;
    /**
     * Index into fileTempList of the file now being uploaded; -1 while no batch is running.
     */
    private int uploadFilePosition = -1;

    private final Context mContext;

    public MorePicsUploadGetter(Context mContext) {
        this.mContext = mContext;

        imageUploadRequest = new UploadFilesRequest(mContext);
        // One listener serves every file of the batch, so the uploads run strictly in sequence:
        // the next one is started only from inside onSuccess.
        imageUploadRequest.mListener = new BaseHttpRequest.IRequestListener<StringResult>() {

            @Override
            public void onFailed(String errMsg, int errCode) {
                reset();

                if (mListener != null) {
                    mListener.onUploadFailed(errMsg);
                }
            }

            @Override
            public void onSuccess(StringResult result) {
                if (uploadFileData == null) {
                    uploadFileData = new ArrayList<>();
                }

                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    // A missing result or a decrypt or parse error ends the batch as a failed
                    // upload would, so no path goes missing from the list.
                    try {
                        String data = AesUtil.decrypt(result.getData());
                        // 直接转成List
                        List<String> temp = new Gson().fromJson(data, new TypeToken<List<String>>(){}.getType());
                        if (temp != null) {
                            uploadFileData.addAll(temp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed("图片上传失败", -1);
                        return;
                    }
                } else {
                    onFailed("图片上传失败", -1);
                    return;
                }

                // The index moves only after the paths are stored, so it then points at the next
                // file. For a two-file list it goes 0, then 1 (second upload starts), then 2,
                // which equals the size and reports success.
                uploadFilePosition++;
                if (uploadFilePosition < fileTempList.size()) {
                    imageUploadRequest.uploadFiles(fileTempList.get(uploadFilePosition));
                } else if (uploadFilePosition == fileTempList.size()) {
                    if (mListener != null) {
                        mListener.onUploadSucceeded(uploadFileData);
                    }
                }
            }
        };
    }

    public void uploadFiles(List<String> files) {
        // An empty list finishes at once without any request and passes uploadFileData as it
        // currently stands.
        if (files.size() == 0) {
            if (mListener != null) {
                mListener.onUploadSucceeded(uploadFileData);
            }
        } else if (files.size() > 0) {
            uploadFilePosition = 0;
            // Clearing the gathered paths makes a new batch start from nothing; the list is
            // created again on the first success.
            uploadFileData = null;
            fileTempList = files;
            imageUploadRequest.uploadFiles(files.get(0));
        }
    }

    public void reset() {
        uploadFilePosition = -1;
        uploadFileData = null;
        fileTempList = null;
    }

    private GoodsReturn6PicsListener mListener;

    public void setListener(GoodsReturn6PicsListener listener) {
        this.mListener = listener;
    }

    public interface GoodsReturn6PicsListener {

        void onUploadFailed(String msg);

        /**
         * 上传回调将上传成功得服务器路径 返回
         *
         * @param fileData 服务器路径
         */
        void onUploadSucceeded(List<String> fileData);

    }
}
