/*
 * Looks up chat users in the local database through DBHelper or fetches them from the server over
 * OkHttp. A server lookup posts form parameters, reads the data field of the JSON reply and maps
 * it to a response bean. It copies the bean into a ChatUser, which is inserted or updated in the
 * database and returned. Any failure along the way, whether network, JSON or mapping, is caught
 * and printed, and the caller gets null.
 */
package com.mivatra.wireless.message.model;

import android.content.Context;
import android.text.TextUtils;

import cn.mivatra.wireless.common.log.CommonLog;

import com.google.gson.reflect.TypeToken;
import com.mivatra.wireless.message.DBHelper;
import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.entity.ChatUserResBean;
import com.mivatra.wireless.message.entity.CustomUserEntity;
import com.mivatra.wireless.message.utils.okhttp.HeaderUtil;
import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ChatUserModelImpl implements IChatUserModel {

    /**
     * Used for database access. The context arguments of the server methods go only to HeaderUtil.
     */
    private Context context;

    public ChatUserModelImpl(Context context){
        this.context = context;
    }

    /**
     * Empty body, so this no-argument save does nothing.
     */
    @Override
    public void saveUserInfo() {
    }

    @Override
    public ChatUser getUser(String user) {

        // Reads only the local database and has no server fallback.
        return DBHelper.getInstance(context).getChatUser(user);
    }

    @Override
    public ChatUser getUserFromServ(Context context,String server_url,String user,String chat_type) {
        ChatUserResBean resBean = null;
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("of_user", user);
        params.put("type",chat_type);
        try {
            HeaderUtil.setContext(context);
            String retString = OkHttpUtil.post(server_url, params);
            CommonLog.d("UserModelImpl", retString);
            // getString throws when the reply has no data key. That lands in the catch below, and
            // the method returns null.
            String data = new JSONObject(retString).getString("data");
            ResponseUtil responseUtil = new ResponseUtil();
            TypeToken token = new TypeToken<ChatUserResBean>(){};
            resBean = responseUtil.transformDataToEntity(data, token.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if(resBean != null){
            return saveUserInfo(user,resBean);
        }else{
            return null;
        }
    }

    /**
     * Fetches the online customer-service user for a project. It posts project_id to the server
     * URL with the customer path appended, then stores the result the way getUserFromServ does.
     */
    @Override
    public ChatUser getOnlineCustom(Context context, String server_url, String project_id) {
        CustomUserEntity resBean = null;
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("project_id", project_id);
        try {
            HeaderUtil.setContext(context);
            String retString = OkHttpUtil.post(server_url+"/CustomeService/Customer", params);
            CommonLog.d("UserModelImpl", retString);
            String data = new JSONObject(retString).getString("data");
            ResponseUtil responseUtil = new ResponseUtil();
            TypeToken token = new TypeToken<CustomUserEntity>(){};
            resBean = responseUtil.transformDataToEntity(data, token.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        if(resBean != null){
            return saveUserInfo(resBean);
        }else{
            return null;
        }
    }

    /**
     * The of_user value fills both the XMPP user name and user_account_of, and identity becomes
     * the user type. cp_id and user_account stay unset.
     */
    private synchronized ChatUser saveUserInfo(CustomUserEntity resBean){
        ChatUser chatUser = new ChatUser();
        chatUser.setUserId(resBean.getUser_id());
        chatUser.setAddress(resBean.getAddress());
        chatUser.setOfUserName(resBean.getOf_user());
        chatUser.setPortrait(resBean.getPortrait());
        chatUser.setSex(resBean.getSex());
        chatUser.setTel(resBean.getTel());
        chatUser.setUser_account_of(resBean.getOf_user());
        chatUser.setUserName(resBean.getUser_name());
        chatUser.setUserType(resBean.getIdentity());
        DBHelper.getInstance(context).addOrUpdateChatUser(chatUser);
        return chatUser;
    }
    public synchronized ChatUser saveUserInfo(String user,ChatUserResBean resBean){
        ChatUser chatUser = new ChatUser();
        chatUser.setUserId(resBean.getUser_id());
        chatUser.setAddress(resBean.getAddress());
        chatUser.setCp_id(resBean.getCp_id());
        // The name the caller asked for, not a value from the reply, is stored as the user's XMPP
        // name.
        chatUser.setOfUserName(user);
        chatUser.setPortrait(resBean.getPortrait());
        chatUser.setSex(resBean.getSex());
        chatUser.setTel(resBean.getTel());
        chatUser.setUser_account(resBean.getUser_account());
        chatUser.setUser_account_of(resBean.getUser_account_of());
        // Falls back to the phone number for display. A reply with an empty user_name and tel
        // 5550100 stores userName 5550100.
        if(!TextUtils.isEmpty(resBean.getUser_name())){
            chatUser.setUserName(resBean.getUser_name());
        }else{
            chatUser.setUserName(resBean.getTel());
        }
        chatUser.setUserType(resBean.getUser_type());
        DBHelper.getInstance(context).addOrUpdateChatUser(chatUser);
        return chatUser;
    }
}
