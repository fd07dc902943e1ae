/*
 * Shows the list of chat conversations as the view side of IMainConversationPresenter.
 * onCreateView inflates and binds the layout, creates and starts the presenter, then wires the
 * list, its adapter and the connection banner. onStart asks the presenter for an asynchronous
 * refresh each time the fragment starts. The presenter pushes results back through setData and the
 * notifyDataChanged overloads, and drives the banner through the show and cancel methods. Tapping
 * a conversation asks the presenter to open MessageActivity, and tapping the banner asks it to
 * reconnect using App28XmppService.
 */
package cn.mivatra.shangji.module.message;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.function.xmpp.App28XmppService;
import cn.mivatra.shangji.module.message.provider.MessageProvider;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;

import com.mivatra.wireless.message.adapter.HomeConversationAdapter;
import com.mivatra.wireless.message.bean.ChatRecoder;
import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.entity.ChatEntity;
import com.mivatra.wireless.message.presenter.IMainConversationPresenter;
import com.mivatra.wireless.message.presenter.MainConversationPresenterImpl;
import com.mivatra.wireless.message.view.IMainConversationView;
import com.mivatra.wireless.message.widget.ColorfulMessageView;

import java.util.List;

import org.json.JSONObject;

/**
 * 即时通讯模块，消息列表页
 */
public class MessageFragment extends Fragment implements IMainConversationView {
    @Bind(R.id.message_list_rv)
    RecyclerView messageListRv;
    @Bind(R.id.loading_tv)
    TextView loadingTv;
    @Bind(R.id.message_main_cmv)
    ColorfulMessageView hintCmv;
    @Bind(R.id.project_home_title_ctv)
    CommonTitleView titleView;


    private HomeConversationAdapter homeMessageAdapter;
    private IMainConversationPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        // The presenter is created and started before initViews, so homeMessageAdapter is still
        // null during presenter.onCreate; the adapter exists only once initViews returns.
        mPresenter = new MainConversationPresenterImpl(this);
        mPresenter.onCreate();
        initViews();
        return view;
    }

    @Override
    public void onStart() {
        // This runs on every start, not just the first, so the list is refreshed whenever the
        // fragment is started again.
        mPresenter.asyncRefreshData();
        super.onStart();
    }

    private void initViews() {
        titleView.midTv.setText("消息");
        // Clears the title bar's left icon, so this screen shows no left image.
        titleView.leftIv.setImageBitmap(null);
        messageListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageListRv.setItemAnimator(new DefaultItemAnimator());
        messageListRv.setHasFixedSize(true);
        homeMessageAdapter = new HomeConversationAdapter();

        messageListRv.setAdapter(homeMessageAdapter);

        // 1: 纵向列表分隔线
        messageListRv.addItemDecoration(new DefaultItemDecoration(getActivity(), 1, R.color.colorDivider));

        homeMessageAdapter
                .setOnItemClickListener(new HomeConversationAdapter.OnRecycleViewItemClickListener() {

                    @Override
                    public void onItemClick(View view, ChatEntity chatEntity) {
                        // The presenter receives MessageActivity.class and decides how to open it;
                        // this fragment builds no intent itself.
                        if(mPresenter != null) {
                            mPresenter.onHomeConversationClick(chatEntity, MessageActivity.class);
                        }
                    }
                });

        hintCmv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service class is handed to the presenter, which does the reconnecting.
                mPresenter.reConnnectServer(App28XmppService.class);
            }
        });
    }
    /**
     * Builds a dialog from custom_dialog with a session id field. Its button packs the text into
     * JSON and asks MessageProvider to run the startSession action of the message module.
     */
    private void initDialog(){
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_dialog,
                (ViewGroup) getActivity().findViewById(R.id.layout_root));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);

        final AlertDialog alertDialog = builder.create();


        Button startSession = (Button) layout.findViewById(R.id.start_session_bt);
        final EditText sessionEt = (EditText)layout.findViewById(R.id.session_id_et);

        startSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageProvider provider = new MessageProvider();
                JSONObject jsonObject = new JSONObject();
                try {
                    // For the input abc, the payload carries projectID set to "abc" and
                    // requestCode set to 0.
                    jsonObject.put("projectID", sessionEt.getText().toString());
                    jsonObject.put("requestCode", 0);
                    String data = jsonObject.toString();
                    provider.invokeAction(getActivity(), "message", "startSession", data, null);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (alertDialog.isShowing()) {
                    alertDialog.cancel();
                }
            }
        });

        alertDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 加载或刷新消息列表页会话数据
     * @param data
     */
    @Override
    public void setData(List<ChatEntity> data) {
        // Null or empty data only changes the loading text; the list's visibility and the
        // adapter's existing rows are left as they were.
        if(data == null || data.size() == 0) {
            loadingTv.setText("暂无聊天记录");
        } else {
            // Any non-empty result hides the loading text and reveals the list before the adapter
            // gets the new rows.
            if(loadingTv.getVisibility() == View.VISIBLE) {
                loadingTv.setVisibility(View.GONE);
            }
            messageListRv.setVisibility(View.VISIBLE);
            homeMessageAdapter.setData(data);
        }
    }

    @Override
    public void showConnectInfo(String message) {
        // The banner is shown only when hidden, and then its message is set, so repeated calls
        // update the text in place. The progress and error variants below work the same way.
        if (!hintCmv.isShowing()) {
            hintCmv.show();
        }
        hintCmv.showInfo(message);
    }

    @Override
    public void showConnectProgress(String message) {
        if (!hintCmv.isShowing()) {
            hintCmv.show();
        }
        hintCmv.showProgress(message);
    }

    @Override
    public void showConnectError(String message) {
        if (!hintCmv.isShowing()) {
            hintCmv.show();
        }
        hintCmv.showError(message);
    }

    @Override
    public void cancelMessage() {
        // Cancelling is skipped when the banner is already hidden.
        if (hintCmv.isShowing()) {
            hintCmv.cancel();
        }
    }

    @Override
    public void notifyDataChanged(ChatRecoder chatRecoder) {
        // A single changed record also reveals the list, which covers a record that arrives before
        // any setData with rows.
        if(loadingTv.getVisibility() == View.VISIBLE) {
            loadingTv.setVisibility(View.GONE);
        }
        messageListRv.setVisibility(View.VISIBLE);
        homeMessageAdapter.notifyDataChanged(chatRecoder);
    }

    //聊天列表头像刷新
    @Override
    public void notifyDataChanged(ChatUser chatUser) {
        homeMessageAdapter.notifyDataChanged(chatUser);
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped before the adapter reference is dropped and before
        // super.onDestroy runs.
        mPresenter.onDestroy();
        homeMessageAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
