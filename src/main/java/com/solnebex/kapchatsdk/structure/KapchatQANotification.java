/*
 * Gson-mapped question-and-answer notification carrying the question, its answer or candidate
 * answers, sender and receiver JIDs and names, and numeric enquiry, lead and task ids. Every field
 * is public and also has a getter and setter, so both routes read and write the same state. Fields
 * absent from the JSON keep Java defaults: the int ids read as 0 and the Long timestamps as null.
 */
package com.solnebex.kapchatsdk.structure;

import com.google.gson.annotations.SerializedName;

public class KapchatQANotification {

    @SerializedName("answer")
    public String answer;

    @SerializedName("answerList")
    public String[] answerList;

    @SerializedName("enquiryId")
    public int enquiryId;

    /**
     * This is a boxed Long, so a missing "expiration" leaves null, and unboxing getExpiration()
     * into a long would then throw NullPointerException; sentDate behaves the same way.
     */
    @SerializedName("expiration")
    public Long expiration;

    @SerializedName("fromJid")
    public String fromJid;

    /**
     * The JSON key is "isAnswer"; its getter is isAnswer(), and its setter is the boolean overload
     * of setAnswer.
     */
    @SerializedName("isAnswer")
    public boolean isAnswer;

    @SerializedName("fromResource")
    public String fromResource;

    @SerializedName("leadId")
    public int leadId;

    @SerializedName("question")
    public String question;

    @SerializedName("receiverName")
    public String receiverName;

    @SerializedName("senderName")
    public String senderName;

    @SerializedName("sentDate")
    public Long sentDate;

    @SerializedName("taskId")
    public int taskId;

    @SerializedName("toJid")
    public String toJid;

    /**
     * It has no annotation, but Gson still matches it by its field name "stanzaId"; it is the only
     * field without an explicit key.
     */
    public String stanzaId;

    public String getAnswer() {
        return this.answer;
    }

    public String[] getAnswerList() {
        return this.answerList;
    }

    public int getEnquiryId() {
        return this.enquiryId;
    }

    public Long getExpiration() {
        return this.expiration;
    }

    public String getFromJid() {
        return this.fromJid;
    }

    public String getFromResource() {
        return this.fromResource;
    }

    public int getLeadId() {
        return this.leadId;
    }

    public String getQuestion() {
        return this.question;
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public Long getSentDate() {
        return this.sentDate;
    }

    public String getStanzaId() {
        return this.stanzaId;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public String getToJid() {
        return this.toJid;
    }

    public boolean isAnswer() {
        return this.isAnswer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerList(String[] answerList) {
        this.answerList = answerList;
    }

    public void setEnquiryId(int enquiryId) {
        this.enquiryId = enquiryId;
    }

    public void setExpiration(Long expiration) {
        this.expiration = expiration;
    }

    public void setFromJid(String fromJid) {
        this.fromJid = fromJid;
    }

    public void setFromResource(String fromResource) {
        this.fromResource = fromResource;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSentDate(Long sentDate) {
        this.sentDate = sentDate;
    }

    public void setStanzaId(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    /**
     * This overloads setAnswer(String): a boolean argument sets the isAnswer flag, while a String
     * sets the answer text, so the argument type decides which field changes.
     */
    public void setAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }
}
