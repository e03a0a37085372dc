/*
 * Mirrors the JSON envelope exchanged over chat, binding the keys key, supportChatMessage,
 * supportChatTrigger and type to fields through Gson @SerializedName. KapchatOfflineMessage builds
 * outgoing bodies with the same key, supportChatMessage and type members, so this class can read
 * them back. supportChatTrigger carries a KapchatQANotification instead of a chat message.
 */
package com.solnebex.kapchatsdk;

import com.solnebex.kapchatsdk.structure.KapchatQANotification;
import com.google.gson.annotations.SerializedName;

public class KapchatMessageParsing {

    @SerializedName("supportChatMessage")
    public KapchatSendMessageStructure chatMessage;

    public KapchatSendMessageStructure getChatMessage() {
        return chatMessage;
    }

    public String getKey() {
        return key;
    }

    public KapchatQANotification getTriggerNotification() {
        return triggerNotification;
    }

    public String getType() {
        return type;
    }

    public void setChatMessage(KapchatSendMessageStructure chatMessage) {
        this.chatMessage = chatMessage;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTriggerNotification(KapchatQANotification triggerNotification) {
        this.triggerNotification = triggerNotification;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("key")
    public String key;

    @SerializedName("supportChatTrigger")
    public KapchatQANotification triggerNotification;

    @SerializedName("type")
    public String type;


}
