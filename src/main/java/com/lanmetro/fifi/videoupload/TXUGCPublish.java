/*
 * Sends one video, an optional cover and a signature as a multipart form in a single POST, and
 * reports to the listener on the main thread. publishVideo checks the input, wraps the form so
 * that each network write posts progress, and enqueues the call. The OkHttp callback parses the
 * JSON answer and hands it to complete. The field call is both the running request and the busy
 * flag: it is set in publishVideo and cleared in complete, so one instance runs one upload at a
 * time.
 */
package com.lanmetro.fifi.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmetro.fifi.network.NetWorkManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a video and its cover to the video-on-demand service (Tencent Cloud VOD) with a signature from the app's
 * server, and tells the listener, on the main thread, how far it is and then the service's video id.
 */
public class TXUGCPublish {
    /** The upload service; the fifi.server setting points uploads at that server's stand-in instead. */
    private static final String VOD_HOST = "https://vod2.qcloud.com/";

    /**
     * OkHttp runs callbacks and body writes on its own threads, so every listener call is posted
     * through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    /**
     * Volatile because it is set on the caller's thread and read and cleared on OkHttp threads.
     */
    private volatile Call call;

    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the upload: 0, or 1 while another one runs, 2 without a signature, 3 when the video is no file.
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // A call still set means an earlier upload has not reached complete yet.
        if (call != null) {
            return 1;
        }
        if (TextUtils.isEmpty(param.signature)) {
            return 2;
        }
        // isFile also rejects a missing path or a directory.
        if (TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).isFile()) {
            return 3;
        }
        // The video is always sent as video/mp4, whatever the file's extension.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", param.signature)
                .addFormDataPart("video", new File(param.videoPath).getName(), RequestBody.create(MediaType.parse("video/mp4"), new File(param.videoPath)));
        if (!TextUtils.isEmpty(param.coverPath)) {
            form.addFormDataPart("cover", new File(param.coverPath).getName(), RequestBody.create(MediaType.parse("image/jpeg"), new File(param.coverPath)));
        }
        String server = NetWorkManager.getServer();
        call = client.newCall(new Request.Builder().url((server != null ? server + "api/" : VOD_HOST) + "vod/upload")
                .post(counted(form.build())).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call also ends here, and complete drops it.
                complete(-1, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try {
                    // Expects {"code":200,"data":{"file_id":...}}; a missing or mistyped field
                    // throws a RuntimeException, which is reported as -1.
                    JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    if (answer.get("code").getAsInt() == 200) {
                        complete(0, "", answer.getAsJsonObject("data").get("file_id").getAsString());
                    } else {
                        // Any other code is passed on with the server's message, for example 403
                        // and its text.
                        complete(answer.get("code").getAsInt(), answer.get("message").getAsString(), null);
                    }
                } catch (RuntimeException | IOException e) {
                    complete(-1, e.getMessage(), null);
                }
            }
        });
        // The upload continues in the background; 0 only means it was queued.
        return 0;
    }

    public void canclePublish() {
        if (call != null) {
            call.cancel();
        }
    }

    private void complete(final int retCode, final String descMsg, final String videoId) {
        // Read before clearing: a cancelled upload reports nothing, not even a failure.
        final boolean canceled = call.isCanceled();
        // Cleared on the OkHttp thread before the result is posted, so the listener may start a
        // new upload from onPublishComplete.
        call = null;
        if (canceled) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                result.retCode = retCode;
                result.descMsg = descMsg;
                result.videoId = videoId;
                listener.onPublishComplete(result);
            }
        });
    }

    /** The body, telling the listener of each part of it written. */
    private RequestBody counted(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The same total goes with every progress report.
                final long total = contentLength();
                // The buffer gathers the body's writes and forwards them in chunks, and each chunk
                // is counted once.
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Forwards first, so the reported count covers only bytes that actually
                        // reached the network sink.
                        super.write(source, byteCount);
                        written += byteCount;
                        // The posted runnable runs later while written keeps growing, so each
                        // report keeps its own value, for example 8192, then 16384.
                        final long uploaded = written;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onPublishProgress(uploaded, total);
                            }
                        });
                    }
                });
                body.writeTo(counting);
                // Without this flush the last buffered bytes would never reach the sink, and the
                // final report (uploaded equal to total) would be missing.
                counting.flush();
            }
        };
    }
}
