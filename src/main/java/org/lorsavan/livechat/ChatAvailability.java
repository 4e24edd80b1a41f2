package org.lorsavan.livechat;

import androidx.lifecycle.MutableLiveData;

public abstract class ChatAvailability {
    public static final MutableLiveData<ChatModel> modelLiveData = new MutableLiveData<>();
    public static final MutableLiveData eventLiveData = new MutableLiveData<>();
    /** The contact platforms of the last app start; the same live data as eventLiveData. */
    @SuppressWarnings("unchecked")
    public static final MutableLiveData<java.util.List<PlatformBean>> stateLiveData = eventLiveData;

    /**
     * True when the home platform is "chat" or none is known: no model, no home, or a null
     * platform. Any other platform gives false.
     */
    public static final boolean isChatAvailable() {
        ChatModel value = modelLiveData.getValue();
        String str = null;
        ChatBean home;
        if ("chat".equals((value == null || (home = value.getHome()) == null) ? null : home.getPlatform())) {
            return true;
        }
        ChatModel value2 = modelLiveData.getValue();
        ChatBean home2;
        if (value2 != null && (home2 = value2.getHome()) != null) {
            str = home2.getPlatform();
        }
        return str == null;
    }

    /** The stub that the chat popup of the main screen inflates into; null when the screen has none. */
    public static android.view.ViewStub findChatStub(android.app.Activity activity) {
        return activity.findViewById(org.elvanor.cag.R.id.chat_popup);
    }
}
