package cn.drasanix.yzy.update;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownLoadUtil$2 implements Callback {
    public final String destFileDir;
    public final String destFileName;
    public final DownLoadUtil.OnDownloadListener listener;
    public final DownLoadUtil downLoadUtil;

    public DownLoadUtil$2(DownLoadUtil util, DownLoadUtil.OnDownloadListener listener, String destFileDir, String destFileName) {
        this.downLoadUtil = util;
        this.listener = listener;
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.listener.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int len;
        byte[] buf = new byte[2048];
        File dir = new File(this.destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, this.destFileName);
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            int total = (int) (response.body().contentLength() / 1024L / 1024L);
            if (this.listener != null) {
                this.listener.onTotalSize(total);
            }

            fos = new FileOutputStream(file);
            long sum = 0L;

            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += (long) len;
                int progress = (int) (sum / 1024L / 1024L);
                if (this.listener != null) {
                    this.listener.onProgress(progress);
                }
            }

            fos.flush();
            this.listener.onSuccess(file);
        } catch (Exception e) {
            this.listener.onError(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }

            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }

        }

    }
}
