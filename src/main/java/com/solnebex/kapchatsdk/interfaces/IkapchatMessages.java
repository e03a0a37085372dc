package com.solnebex.kapchatsdk.interfaces;

import com.solnebex.kapchatsdk.KapchatMessageList;

import java.util.ArrayList;

/**
 * This interface is used as a callback for the response
 * which we are getting form the insert or update methods.
 *
 */
public interface IkapchatMessages {

    public void getMessageList(ArrayList<KapchatMessageList> kapchatMessageLists);
    public void getPaginationList(ArrayList<KapchatMessageList> kapchatMessageLists);
    public void readMessageList(int count);
    public void clearMessages(Boolean clear);
    public void clearMultiple(Boolean clear, ArrayList<String> codes);
    public void updateMessageList(Boolean update, ArrayList<KapchatMessageList> kapchatMessageLists);
}
