/*
 * Shows the user ("我") tab: profile name and avatar, a sign-in button, entries for the user's
 * store, collections and coins, and a grid of further items. A UserMainPresenterImpl created in
 * onCreate fills the screen back through IUserMainView (setItems, initUserInfo, updateSignView,
 * showSnackBarMessage) and handles navigation and grid clicks. The store, collection and coin
 * entries first check the stored user id; when it is empty they start login through ActionServer
 * instead. The presenter is attached in onCreateView after the views are bound, and detached in
 * onDetach.
 */
package cn.mivatra.shangji.module.user;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.app.App28Application;
import cn.mivatra.shangji.common.weight.CircleFrescoView;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.store.MyStoreActivity;
import cn.mivatra.shangji.module.user.entity.User;
import cn.mivatra.shangji.module.user.presenter.IUserMainPresenter;
import cn.mivatra.shangji.module.user.presenter.UserMainPresenterImpl;
import cn.mivatra.shangji.module.user.view.IUserMainView;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 碎片 我
 *
 */
public class UserFragment extends Fragment implements IUserMainView, AdapterView.OnItemClickListener {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.user_name_tv)
    TextView mNameTv;
    @Bind(R.id.user_head_iv)
    CircleFrescoView mHeadIv;
    @Bind(R.id.user_info_rl)
    LinearLayout mUserInfoRl;
    @Bind(R.id.module_user_gv)
    GridView mGv;
    @Bind(R.id.project_home_title_ctv)
    CommonTitleView mTitleView;
    @Bind(R.id.sotre_user_rl)
    RelativeLayout mStoreRl;
    @Bind(R.id.collection_user_rl)
    RelativeLayout mCollectionRl;
    @Bind(R.id.money_user_rl)
    RelativeLayout mMomeyRl;
    @Bind(R.id.sign_btn)
    TextView mSignTv;

    private String mParam1;
    private String mParam2;

    private IUserMainPresenter mUserPresenter;
    /**
     * This object is only ever serialized as the argument of the login action. Nothing in this
     * class adds to it, so every login request sends the same text.
     */
    private JSONObject data=new JSONObject();
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserFragment.
     */
    public static UserFragment newInstance(String param1, String param2) {
        // Passing values through setArguments rather than the constructor lets Android restore
        // them when it recreates the fragment with the empty constructor.
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UserFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built directly with the constructor, and then
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        mUserPresenter = new UserMainPresenterImpl();
        // The listener is registered before any views exist, which is why updateSignView checks
        // mSignTv for null. A failed sign does nothing here.
        mUserPresenter.getSignInfo(new IUserMainPresenter.SignListener() {
            @Override
            public void onSignSuccess() {
                updateSignView(SignStatus.SUCCESS);
            }

            @Override
            public void onSignFailed() {

            }
        });
        CommonLog.d("UserFragment","::onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // Views are bound to the inflated root before initViews installs listeners on them and
        // before the presenter is attached, so its callbacks find the fields set.
        ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        mUserPresenter.attach(this);
        mUserPresenter.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUserPresenter != null) {
            mUserPresenter.onResume();
        }
    }

    private void initViews(Bundle savedInstanceState) {
        mStoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null user id counts as logged out. In that case login is started
                // through ActionServer and a toast asks the user to log in, and the toast shows
                // even if starting login throws. The store screen opens only when an id exists.
                if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
                    try {
                        ActionServer.getInstance().doAction(getActivity(), "user", "startLogin", data.toString(), null, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(App28Application.getInstance(),"请先登录",Toast.LENGTH_SHORT).show();
                } else {
                    mUserPresenter.startOtherActivity(MyStoreActivity.class, null);
                }
            }
        });
        mCollectionRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
                    try {
                        ActionServer.getInstance().doAction(getActivity(), "user", "startLogin", data.toString(), null, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(App28Application.getInstance(),"请先登录",Toast.LENGTH_SHORT).show();
                } else {
                    // Builds the request
                    // {"method":"/User/GetCollectInfo","params":{"type":"1","page":"1"},"title":"我的收藏"}
                    // and hands it to the "project" module's "startProjectList" action. A failure
                    // to build the JSON or to run the action is only printed.
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("method","/User/GetCollectInfo");
                        JSONObject params=new JSONObject();
                        params.put("type","1");
                        params.put("page","1");
                        jsonObject.put("params",params);
                        jsonObject.put("title","我的收藏");
                        ActionServer.getInstance().doAction(getActivity(), "project", "startProjectList", jsonObject.toString(), null, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        mMomeyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the store entry; when logged in, it leads to MyCoinActivity.
                if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
                    try {
                        ActionServer.getInstance().doAction(getActivity(), "user", "startLogin", data.toString(), null, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(App28Application.getInstance(),"请先登录",Toast.LENGTH_SHORT).show();
                } else {
                    mUserPresenter.startOtherActivity(MyCoinActivity.class, null);
                }
            }
        });
        // Grid taps go to onItemClick below, which passes only the position on to the presenter.
        mGv.setOnItemClickListener(this);
        //gridview的selecto设置为透明色
        mGv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The profile area opens the user detail screen with no login check in this class.
        mUserInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserPresenter.startUserDetailActivity();
            }
        });
        // Clearing the bitmap removes the title bar's left icon, which gets no click listener on
        // this screen.
        mTitleView.leftIv.setImageBitmap(null);
        mTitleView.midTv.setText(R.string.show_user_title);
        mSignTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "签到" label triggers sign(). Once initUserInfo or updateSignView sets
                // the label to "已签", taps are ignored.
                if ("签到".equals(mSignTv.getText().toString())) {
                    mUserPresenter.sign();
                }
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is detached and released when the fragment leaves its activity, pairing
        // with the attach in onCreateView.
        mUserPresenter.detach();
        mUserPresenter.onDestroy();
    }

    @Override
    public void setItems(List<Map<String, Object>> list) {
        // Each map in list becomes one grid cell: its "image" value goes to item_image and its
        // "text" value to item_text, so two maps give two cells.
        mGv.setAdapter(
                new SimpleAdapter(
                        getActivity(),
                        list,
                        R.layout.fragment_user_item,
                        new String[]{"image", "text"},
                        new int[]{R.id.item_image, R.id.item_text}
                )
        );
    }

    @Override
    public void initUserInfo(User user) {
        mNameTv.setText(user.getUserName());
        // The sign flag picks the button's look. Signed shows white "已签" on the disabled shape;
        // unsigned shows red "签到" on the pressable selector.
        if (user.isSign()) {
            mSignTv.setBackgroundResource(R.drawable.shape_unable_sign);
            mSignTv.setTextColor(Color.WHITE);
            mSignTv.setText("已签");
        } else {
            mSignTv.setBackgroundResource(R.drawable.selector_sign_btn);
            mSignTv.setTextColor(Color.RED);
            mSignTv.setText("签到");
        }
        // The avatar source is chosen in order: a local file path first, then the remote head
        // image, then the default resource when both are empty.
        if (!TextUtils.isEmpty(user.getLocalHeadImage())) {
            mHeadIv.loadFileImage(user.getLocalHeadImage());
        } else if (!TextUtils.isEmpty(user.getHeadImage())) {
            mHeadIv.load(user.getHeadImage());
        } else {
            mHeadIv.loadResImgae(R.mipmap.user_default_headimage);
        }
    }

    @Override
    public void showSnackBarMessage(String error) {
        // Uses the fragment's root view as the anchor, so onCreateView must already have run.
        Snackbar.make(getView(), error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void updateSignView(SignStatus status) {
        // Only SUCCESS changes the view, applying the same signed look as initUserInfo; any other
        // status leaves it unchanged.
        if (status == SignStatus.SUCCESS && mSignTv != null) {
            mSignTv.setBackgroundResource(R.drawable.shape_unable_sign);
            mSignTv.setTextColor(Color.WHITE);
            mSignTv.setText("已签");

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mUserPresenter.onItemClick(position);
    }
}
