// Stand-in for the Tencent open SDK (QQ) interface com.tencent.tauth.IUiListener (old three-method form).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
