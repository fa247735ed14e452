/*
 * Streams one file as an OkHttp request body, reading up to 2048 bytes at a time, and reports that
 * file's upload percentage to a listener. Before writing each chunk to the sink, writeTo posts a
 * ProgressUpdater to the main looper. The updater calls onProgressUpdate with the percentage, the
 * file's absolute path and the image list given to the constructor, so the listener always runs on
 * the main thread.
 */
package com.nordano.ired.uploadManager;

import android.os.Handler;
import android.os.Looper;

import com.nordano.ired.database.model.SceneImageDataModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private File mFile;
    private UploadCallbacks mListener;
    private String mPath;
    private String content_type;
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    /**
     * The caller's image list, passed back unchanged with every progress report.
     */
    List<SceneImageDataModel> sceneImageDataModel = new ArrayList<>();

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage,String path,List<SceneImageDataModel> sceneImagePath);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(final File file,String content_type, List<SceneImageDataModel> sceneImageDataModel, UploadCallbacks listener) {
        this.content_type =  content_type;
        mFile = file;
        mListener = listener;
        this.sceneImageDataModel = sceneImageDataModel;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(content_type+"/*");
    }

    @Override
    public long contentLength() throws IOException {
        // The length is read from the file when OkHttp asks, and it must match the bytes that
        // writeTo sends.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;
        try {
            int read;
            Handler handler = new Handler(Looper.getMainLooper());
            while ((read = in.read(buffer)) != -1) {
                // update progress on UI thread
                handler.post(new ProgressUpdater(uploaded, fileLength));
                uploaded += read;
                sink.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // The multiplication happens in long before the cast. An empty file posts nothing,
            // because the loop ends on the first read.
            mListener.onProgressUpdate((int) (100 * mUploaded / mTotal),mFile.getAbsolutePath(),sceneImageDataModel);
        }
    }

}
