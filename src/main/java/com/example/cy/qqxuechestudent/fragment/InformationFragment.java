/*
 * Shows the logged-in student's system messages in a list where each row can be swiped to delete
 * it. initView(LayoutInflater, ...) inflates the layout and wires the list, then calls
 * getStudentsNew. That method posts sid and a sign to the server and parses the "beans" array into
 * the shared static list. Network callbacks post codes to handler: 111 refreshes the adapter, and
 * 112 swaps the list for the empty layout. Tapping a row turns its text black, posts its id
 * through IgnoreInformaitonOnly and opens InformaitonDetailed. Swiping to delete calls
 * deleteInformaiton, which prunes the list only after the server reports success.
 */
package com.example.cy.qqxuechestudent.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cy.qqxuechestudent.NetWorkUrl.NetWorkUrl;
import com.example.cy.qqxuechestudent.NetWorkUrl.OKHttpGetData;
import com.example.cy.qqxuechestudent.R;
import com.example.cy.qqxuechestudent.activity.InformaitonDetailed;
import com.example.cy.qqxuechestudent.adapter.MySystemNewAdapter;
import com.example.cy.qqxuechestudent.base.BaseFragment;
import com.example.cy.qqxuechestudent.bean.SystemNewsBean;
import com.example.cy.qqxuechestudent.swipe.SwipeMenu;
import com.example.cy.qqxuechestudent.swipe.SwipeMenuCreator;
import com.example.cy.qqxuechestudent.swipe.SwipeMenuItem;
import com.example.cy.qqxuechestudent.swipe.SwipeMenuListView;
import com.example.cy.qqxuechestudent.util.ActivityUtil;
import com.example.cy.qqxuechestudent.util.MD5;
import com.example.cy.qqxuechestudent.util.StudentSQLiteUtil;
import com.example.cy.qqxuechestudent.util.Uitls;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页
 *
 */
public class InformationFragment extends BaseFragment {
	/**
	 * Swipe-enabled list whose rows mirror the entries of list through adapter.
	 */
	private SwipeMenuListView lv ;
	/**
	 * Empty-state layout, made visible in place of lv when handler receives 112.
	 */
	private RelativeLayout rl ;
	/**
	 * Static, so every instance shares it; initView(View) replaces it with a fresh empty list each
	 * time it runs.
	 */
	public static List<SystemNewsBean> list ;
	/**
	 * Static adapter backed by list; handler calls notifyDataSetChanged on it for code 111.
	 */
	public static MySystemNewAdapter adapter;
	private Button hulue ;
	@Override
	protected void registerEvents(View v) {
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated with no parent; the base fragment attaches the returned view.
		View v = View.inflate(getActivity(), R.layout.fragment_informaiton, null);
		// Must run before getStudentsNew, because parsing appends to list and the handler touches
		// adapter, lv and rl.
		initView(v);
		// The result comes back through the callbacks passed to OKHttpGetData, not as a return
		// value.
		getStudentsNew();
		return v;
	}

	
	//初始化view
	private void initView(View view) {
		 lv = (SwipeMenuListView) view.findViewById(R.id.system_lv);
		rl = (RelativeLayout) view.findViewById(R.id.relativelayout_sysuemnews_nonew);
		list = new ArrayList<SystemNewsBean>();
		
		adapter = new MySystemNewAdapter(getActivity(), list);
		lv.setAdapter(adapter);
		// Each row gets exactly one red delete button, so index in onMenuItemClick can only be 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem item1 = new SwipeMenuItem(
                        getActivity());
                // set item background
                item1.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                item1.setWidth(dp2px(90));
                // set item title
                item1.setTitle("删除");
                // set item title fontsize
                item1.setTitleSize(18);
                // set item title font color
                item1.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(item1);
			}
		};
		
		lv.setMenuCreator(creator);
		//设置侧滑菜单内容监听事件
		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				//position表示选择Item条目的位置索引
				//menu表示无用的 
				//index表示点击的是第几个按钮
				//如果有两个按钮就可以判断一下index
				
				//用来删除服务器上的消息, 删除成功后从列表中移除该条目
				Log.i("123123123", list.get(position).getId());
				// position indexes list directly because the adapter is backed by it; the row
				// stays until the server confirms the delete.
				deleteInformaiton(list.get(position).getId());
				return false;
			}
		});
		lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					// Recolours the tapped row's views at once, without waiting for a server
					// reply.
					TextView t1 = (TextView) itemView.findViewById(R.id.textview_systemnews_mes);
					TextView t2 = (TextView) itemView.findViewById(R.id.textview_systemnews_time);
					t1.setTextColor(Color.parseColor("#000000"));
					t2.setTextColor(Color.parseColor("#000000"));
					// Result is ignored: each callback of this request is empty apart from token
					// expiry.
					IgnoreInformaitonOnly(list.get(position).getId());
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Passes the tapped entry's fields as extras under the keys name, msg, time
					// and type.
					bundle.putString("name", list.get(position).getCname());
					bundle.putString("msg",list.get(position).getContent());
					bundle.putString("time", list.get(position).getTime());
					bundle.putString("type",
							list.get(position).getType());
					intent.setClass(getActivity(), InformaitonDetailed.class);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
			}
		});
	}
	/**
	 * 该方法用来更改单条消息状态
	 * @param msgID 消息id
	 */
	public void IgnoreInformaitonOnly(String msgID) {
		// Student id and token come from the local store; they are read again on every request.
		String sid = StudentSQLiteUtil.getInstance(getActivity()).query(
				"student_id");
		String token = StudentSQLiteUtil.getInstance(getActivity()).query(
				"student_token");
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("sid", ActivityUtil.UTF8(sid));
		// The sign is the MD5 of the endpoint string followed by sid and token, the same string
		// that completes the request URL.
		builder.add("sign", ActivityUtil.UTF8(
				MD5.GetMD5Code(NetWorkUrl.HuLueOneStr+sid+token)));
		builder.add("msgId",Uitls.UTF8(msgID));
		new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.HuLueOneStr, builder, new OKHttpGetData.doJSON() {
			@Override
			public void toDoJSON(String json) {
				// 单个点击时，不需要设置
				
			}
		}, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {

			@Override
			public void getJSONStringData() {
				//成功也不需要重新加载数据
			}

			@Override
			public void getJSONStringDataErro(String message) {
			}

			/**
			 * token 失效时清除登录信息
			 */
			@Override
			public void startToLogActivity() {
				// Expired token: the stored login data is cleared.
				ActivityUtil.DelTabToken(getActivity());
			}

			@Override
			public void failure() {
			}
		}));
			
	}
	
	// 屏幕大小换算
	private int dp2px(int dp) {
		// Multiplies dp by the display density; the int cast truncates, so 90dp at 1.5 gives 135.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
	
	/**
	 * 获取所有消息
	 */
	public void getStudentsNew() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		String sid =StudentSQLiteUtil.getInstance(getActivity()).query(
				"student_id");
		String token = StudentSQLiteUtil.getInstance(getActivity())
				.query("student_token");
		builder.add("sid", ActivityUtil.UTF8(sid));
		// Same sign scheme as the other requests, keyed with SelSystemNewsStr.
		builder.add("sign", ActivityUtil.UTF8(
				MD5.GetMD5Code(NetWorkUrl.SelSystemNewsStr + sid + token)));
		new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.SelSystemNewsStr, builder,
				new OKHttpGetData.doJSON() {
					@Override
					public void toDoJSON(String json) {
						Log.i("abcc",json);
						try {
							// Expects {"beans":[{state, msg_content, sname, crt_time, msg_type,
							// id}, ...]}; any missing key throws JSONException.
							JSONObject jo = new JSONObject(json);
							JSONArray ja = jo.getJSONArray("beans");
							// An empty array shows the empty-state layout instead of the list.
							if (ja.length() <=0) {
								handler.sendEmptyMessage(112);
							} else {
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo1 = ja.getJSONObject(i);
									String status = jo1.getString("state");
									String msg_content = jo1.getString("msg_content");
									// The server's sname field is stored as the bean's cname.
									String cname = jo1.getString("sname");
									String crt_time = jo1.getString("crt_time");
									String type = jo1.getString("msg_type");
									String id = jo1.getString("id") ;
									SystemNewsBean bean = new SystemNewsBean();
									bean.setCname(cname);
									bean.setContent(msg_content);
									bean.setTime(crt_time);
									bean.setStatus(status);
									bean.setType(type);
									bean.setId(id);
									// Appends without clearing; list is fresh because
									// initView(View) just replaced it.
									list.add(bean);
								}
								//更新一下消息
								handler.sendEmptyMessage(111);
							}
							
						} catch (JSONException e) {
							// A parse failure is only logged, and beans added before it get no
							// refresh message.
							e.printStackTrace();
						}
					}
				},
				new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
					/**
					 * 获取数据成功后
					 */
					@Override
					public void getJSONStringData() {

					}
					/**
					 * 获得异常信息
					 */
					@Override
					public void getJSONStringDataErro(String message) {
						
					}
					/**
					 * 网络出现异常
					 */
					@Override
					public void failure() {
						// Only this request reports network failure to the user.
						Toast.makeText(getActivity(), "网络异常，请稍后再试！",
								Toast.LENGTH_SHORT).show();
					}

					/**
					 * token 失效时清除登录信息
					 */
					@Override
					public void startToLogActivity() {
						ActivityUtil.DelTabToken(getActivity());
					}
				}));
	}
	/**
	 * 
	 * @param msg_id （根据消息id来删除）
	 */
	private void deleteInformaiton(final String msg_id) {
		String sid =StudentSQLiteUtil.getInstance(getActivity()).query("student_id");
		String token = StudentSQLiteUtil.getInstance(getActivity()).query("student_token");
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("sid", ActivityUtil.UTF8(sid));
		builder.add("sign", ActivityUtil.UTF8(MD5.GetMD5Code(NetWorkUrl.DelNewsStr + sid + token)));
		// msg_id is sent as given, without the UTF8 wrapping used for the other fields.
		builder.add("msg_id",msg_id);
		new OKHttpGetData().getData(NetWorkUrl.URL + NetWorkUrl.DelNewsStr, builder,
				new OKHttpGetData.doJSON() {
					@Override
					public void toDoJSON(String json) {
						
					}
				}, new OKHttpGetData.MyHandler(new OKHttpGetData.getJSONString() {
					/**
					 * 获取数据成功后
					 */
					@Override
					public void getJSONStringData() {
						Toast.makeText(getActivity(), "删除成功!", Toast.LENGTH_SHORT).show();
						//从列表中移除该条目
						for (int i = 0; i < list.size(); i++) {
							// Removes the entries whose id equals msg_id; the refresh below then
							// redraws the list.
							if (list.get(i).getId().equals(msg_id)) {
								list.remove(i);
							}
						}
						handler.sendEmptyMessage(111);
					}
					/**
					 * 获得异常信息
					 */
					@Override
					public void getJSONStringDataErro(String message) {
						// Server-side error: logged, and a short failure toast is shown.
						Log.i("aabbccc", message);
						Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
					}
					/**
					 * 网络出现异常
					 */
					@Override
					public void failure() {
						Toast.makeText(getActivity(), "网络异常，请稍后再试！",
								Toast.LENGTH_SHORT).show();;
					}

					/**
					 * 如果token 失效
					 */
					@Override
					public void startToLogActivity() {
						ActivityUtil.DelTabToken(getActivity());
					}
				}));
		
		
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment.
	 * Callbacks post codes here so that the views are changed on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 111:
				// Guards against a message arriving before initView(View) has created the adapter.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			// Code 1112 passes the activity to Uitls.Token.
			case 1112:
				Uitls.Token(getActivity());
				break;
			case 112:
				// Hides the list and shows rl once the server returns no messages.
				lv.setVisibility(View.GONE);
				rl.setVisibility(View.VISIBLE);
				break ;
			default:
				break;
			}
		}
	};
}
