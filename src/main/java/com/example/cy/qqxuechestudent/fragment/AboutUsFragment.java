/*
 * Builds the about-us screen and runs an in-app update check. Row clicks go through
 * registerEvents: two rows ask the host activity to switch screens, one dials the number shown in
 * a text view, and one calls CheckVersion. That posts to the version endpoint, stores newVersion
 * and APKUri from the reply, and signals handler, which either shows a toast or opens the update
 * dialog. The dialog's button calls downloadApk, which writes the APK to external storage and then
 * calls installAPK.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.AboutUsActivity;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.example.cy.qqxuechestudent.view.UpVersionDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

//关于我们
public class AboutUsFragment extends BaseFragment {

	/**
	 * Host activity, cast in onCreate; the understand and declare rows call its switch methods, so
	 * the cast fails with a ClassCastException under any other activity.
	 */
	private AboutUsActivity ac;
	private LinearLayout upData,understands,declare,customer;
	private TextView tel;
	/**
	 * Written from the version reply in CheckVersion's callback and read by handler case 1 and
	 * showDialog; it stays null until a check returns code "1".
	 */
	private String newVersion;
	/**
	 * APKUri is set alongside newVersion and is the URL downloadApk fetches; saveFilePath is set
	 * in the download callback and read by installAPK, so installAPK depends on that order.
	 */
	private String APKUri,saveFilePath;

    /**
     * Click dispatch for the four rows wired in initView(View); any other id is ignored.
     */
    @Override
    protected void registerEvents(View v) {
        switch (v.getId()) {
            case R.id.linearlayout_about_understand:
                ac.switchToLiaoJie();
                break;
            case R.id.Linearlayout_aboutus_declare:
                ac.switchToMianZe();
                break;
            case R.id.linearlayout_aboutus_customer:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The number is the tel text view's text, trimmed, as a tel: URI; ACTION_VIEW with
                // it opens a dialer rather than placing the call.
                intent.setData(Uri.parse("tel:" + tel.getText().toString().trim()));
                startActivity(intent);
                break;
            case R.id.Linearlayout_aboutus_updata:
                // Only starts the network request; the result arrives later through handler.
                CheckVersion();
                break;
            default:
                break;
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		ac=(AboutUsActivity) getActivity();
	}
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout parameters are not resolved
		// against the container.
		View v = View.inflate(getActivity(), R.layout.fragment_aboutus, null);
		initView(v);
		return v;
	}

	/**
	 * Binds the five views and registers this fragment as click listener on the four rows, so
	 * their taps reach registerEvents; the tel view itself is not clickable.
	 */
	private void initView(View v) {
        tel = (TextView) v.findViewById(R.id.andorid);
        upData = (LinearLayout) v.findViewById(R.id.Linearlayout_aboutus_updata);
        understands = (LinearLayout) v.findViewById(R.id.linearlayout_about_understand);
        declare = (LinearLayout) v.findViewById(R.id.Linearlayout_aboutus_declare);
        customer = (LinearLayout) v.findViewById(R.id.linearlayout_aboutus_customer);
        upData.setOnClickListener(this);
        customer.setOnClickListener(this);
        declare.setOnClickListener(this);
        understands.setOnClickListener(this);
    }

	/**
	 * Posts an empty form to NetWorkUrl.URL + NetWorkUrl.VersionStr; the reply is parsed on
	 * OkHttp's callback thread and the outcome is passed to handler as a message code.
	 */
	private void CheckVersion() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		Request request = new Request.Builder().url(NetWorkUrl.URL + NetWorkUrl.VersionStr).post(builder.build()).build();
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Response response) throws IOException {
				try {
					JSONObject jo = new JSONObject(response.body().string());
					// Maps returnCode to message codes: "-2" gives 929, "1" gives 1 after storing
					// the bean fields, anything else gives 2.
					if (jo.getString("returnCode").equals("-2")) {
						handler.sendEmptyMessage(929);
					} else if (jo.getString("returnCode").equals("1")) {
						// Both fields are written before message 1 is sent, so handler and
						// showDialog read them already set.
						newVersion = jo.getJSONObject("bean").getString("newVersion");
						APKUri = jo.getJSONObject("bean").getString("APKUri");
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					// A reply that is not JSON, or lacks returnCode or the bean fields, ends in
					// the same message 2 as a failed request.
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				handler.sendEmptyMessage(2);
			}
		});
	}
    /**
     * Bound to the looper of the thread that constructs the fragment, so the version result,
     * toasts and dialog are handled there rather than on the OkHttp thread.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 929:
                    // Code 929, sent for returnCode "-2", hands the activity to Uitls.Token.
                    Uitls.Token(getActivity());
                    break;
                case 1:
                    // The test is string equality, not an ordering: "1.0.0" shows the
                    // latest-version toast, while "1.0.1" and "0.9.0" alike open the update
                    // dialog.
                    if (newVersion.equals("1.0.0")) {
                        Toast.makeText(getActivity(), "当前为最新版本号", Toast.LENGTH_SHORT).show();
                    }else{
                        showDialog();
                    }

                    break;
                case 2:
                    // Reached from a failed request, an unparsable reply, an unexpected returnCode
                    // and a failed APK download.
                    Toast.makeText(getActivity(), "\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3\ufffd\ufffd\ufffd\u053a\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        };
    };

	/**
	 * Shows the update prompt with newVersion in its text; the button dismisses the dialog, shows
	 * a toast and starts the download, and the image only dismisses it.
	 */
	private void showDialog() {
		View view = View.inflate(getActivity(),R.layout.dialog_upversion,null);
		Button updateButton = (Button) view.findViewById(R.id.button_dialog_upversion_button);
		TextView text = (TextView) view.findViewById(R.id.textview_dialog_upversion_text);
		ImageView image = (ImageView) view.findViewById(R.id.imageview_dialog_upversion_finish);
		text.setText("最新版本"+newVersion);
		final UpVersionDialog dialog = new UpVersionDialog(getActivity(), view);
		dialog.show();
		updateButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Toast.makeText(getActivity(), "\ufffd\ufffd\ufffd\u06ba\ufffd\u0328\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
				downloadApk();
			}
		});
		image.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});


	}

	/**
	 * Fetches APKUri with a GET, so it needs an earlier CheckVersion to have set that field.
	 */
	private void downloadApk(){
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(APKUri).build();
		Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onResponse(Response response) throws IOException {
				// The target name is fixed, so each download overwrites the previous file in the
				// Download folder of external storage.
				saveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/Download/upDataXue.apk";
				InputStream is = response.body().byteStream();
				int len = 0;
				byte[] buf = new byte[2048];
				FileOutputStream fos = new FileOutputStream(saveFilePath);
				// Copies the body at most 2048 bytes per read until read returns -1; a 5000-byte
				// body read in full chunks is written as 2048, 2048 and 904 bytes.
				while ((len = is.read(buf))!=-1){
					fos.write(buf,0,len);
				}
				fos.flush();
				Log.i("12123","\ufffd\ufffd\u02bc\ufffd\ufffd\u05f0");
				// Runs on the download callback thread right after the write, launching the
				// installer without going through handler.
				installAPK();
			}

			@Override
			public void onFailure(Request request, IOException e) {
				// A failed download reuses message 2, the same toast as a failed version check.
				handler.sendEmptyMessage(2);
			}
		});
	}

	private void installAPK() {
		File file = new File(saveFilePath);
		// If the file was never written, no install screen opens and nothing is reported.
		if (file.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			startActivity(i);
		}
	}
	}
