/*
 * Holds a dialog's content as mutable fields set and read through plain accessors: texts, an
 * optional styled message, entry and action lists, a count, a dismissable flag, a mode and a
 * result code. No setter validates its input, and the list setters keep the list they are given
 * rather than a copy.
 */
package app.errors;

import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

public class DialogContent {
    private String title;
    private String subtitle;
    private String footer;
    private String buttonText;
    private String buttonLabel;
    private String message;
    /**
     * Null until setFormattedMessage is called; it is kept apart from message, and neither is
     * derived from the other.
     */
    private Spanned formattedMessage;
    /**
     * Starts as an empty list, so it is non-null unless setEntries is given null; no getter reads
     * it in this class.
     */
    private List entries;
    /**
     * Starts null and is only written by setActions; no getter reads it back here.
     */
    private List actions;
    private int count;
    /**
     * Defaults to false until setDismissable is called.
     */
    private boolean dismissable;
    /**
     * Written by setMode only; nothing in this class reads it.
     */
    private int mode;
    /**
     * Defaults to 0 until setResultCode is called.
     */
    private int resultCode;

    public DialogContent(){
        this.entries = new ArrayList();
        this.formattedMessage = null;
        this.actions = null;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public int getCount() {
        return this.count;
    }

    public String getButtonLabel() {
        return this.buttonLabel;
    }

    public String getMessage() {
        return this.message;
    }

    public String getFooter(){
        return this.footer;
    }

    public int getResultCode(){
        return this.resultCode;
    }

    public String getSubtitle(){
        return this.subtitle;
    }

    public String getTitle(){
        return this.title;
    }

    public Spanned getFormattedMessage(){
        return this.formattedMessage;
    }

    public boolean isDismissable(){
        return this.dismissable;
    }

    public void setActions(List actions){
        this.actions = actions;
    }

    public void setButtonText(String buttonText){
        this.buttonText = buttonText;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setDismissable(boolean dismissable){
        this.dismissable = dismissable;
    }

    public void setButtonLabel(String buttonLabel){
        this.buttonLabel = buttonLabel;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public void setEntries(List entries){
        this.entries = entries;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public void setFooter(String footer){
        this.footer = footer;
    }

    public void setResultCode(int resultCode){
        this.resultCode = resultCode;
    }

    public void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setFormattedMessage(Spanned ss){
        this.formattedMessage = ss;
    }
}
