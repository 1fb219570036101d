/*
 * Posts a form to a URL with OkHttp and turns the JSON reply into one of four callbacks on the
 * main thread. getData queues the request, and on the network thread the reply's returnCode
 * selects a message code. On success a doJSON parser runs first, and the code is then sent to a
 * MyHandler, whose getJSONString methods run on the main looper. Callers pass both objects for
 * each request, so parsing stays on the network thread and UI updates stay on the main thread.
 */
package com.example.cy.qqxuechestudent.NetWorkUrl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OKHttpGetData {

    /**
     * Message codes shared by the callbacks in getData and by MyHandler.handleMessage; they must
     * stay distinct.
     */
    private static final int SUCCESSFUL = 1;
    private static final int FAILTOAST = -1;
    private static final int ERROR = 0;
    private static final int GOTOLOGACTIVITY = -2;
    public doJSON justDo;//传进来，里面处理
    public getJSONString JSONData;

    public void getData(String url, FormEncodingBuilder params,doJSON justDo,final MyHandler handler) {

        final OkHttpClient okHttpClient = new OkHttpClient();

        //一.构造请求
        final Request request = new Request.Builder()
                .url(url)//请求接口
                .post(params.build())
                .build();

        //二.回调
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(FAILTOAST);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                // string() reads the whole body at once. A reply that is not JSON, or has no
                // returnCode field, lands in the catch below and is reported as a failure.
                String reply = response.body().string(); //获取所有返回的字符串
                Log.i("12312",reply);
                try {
                    JSONObject jo = new JSONObject(reply);
                    Log.i("12312",reply);
                    String returnCode = jo.getString("returnCode");
                    Message message = Message.obtain();
                    // Only -2, 1, 0 and -9999 produce a message. Any other returnCode sends
                    // nothing, so no callback fires.
                    if (returnCode.equals("-2")) {
                        handler.sendEmptyMessage(GOTOLOGACTIVITY);
                    }else if (returnCode.equals("1")) {

                        message.what = SUCCESSFUL;
                        // The parser runs here, on the network thread, before the success message
                        // is posted. Its results are therefore ready when getJSONStringData runs
                        // on the main thread.
                        justDo.toDoJSON(reply);
                        handler.sendMessage(message);
                    }else if (returnCode.equals("0") || returnCode.equals("-9999")) {
                        message.what=ERROR;
                        message.obj = reply; //使用Object传对象
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILTOAST);
                }
            }
        });
    }

    public static class MyHandler extends  Handler {
        public getJSONString JSONData;

        public MyHandler(getJSONString JSONData) {
            // Bound to the main looper whatever thread builds it, so every getJSONString callback
            // may touch views.
            super(Looper.getMainLooper()); //主线程的looper
            this.JSONData = JSONData;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ERROR:
                    JSONData.getJSONStringDataErro(msg.obj.toString());
                    break;
                case SUCCESSFUL:
                    JSONData.getJSONStringData();
                    break;
                case FAILTOAST:
                    JSONData.failure();
                    break;
                case GOTOLOGACTIVITY:
                    JSONData.startToLogActivity();
                    break;
                default: break;
            }
        }
    }

    public interface getJSONString{
        void getJSONStringData();
        void failure();
        void startToLogActivity();
        void getJSONStringDataErro(String message); //返回的信息
    }

    public interface doJSON{
        void toDoJSON(String json);
    }

}
