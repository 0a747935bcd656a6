/*
 * Holds one bank card entry as a serializable bean: the opening bank, card number, a numeric id,
 * an image id, a default flag stored as an int and an image string, each with a plain getter and
 * setter. Because it is Serializable, a whole entry can be put into an Intent extra or a Bundle.
 */
package com.branetra.returntolife.entity;

import java.io.Serializable;

public class BankList implements Serializable {

   private String  open_bank;
    private    String card_number;
    private    int id;
    private  int img_id;
    private int  defaultX;
    private  String img;

    /**
     * The parameter imgId fills img_id and isDefaultX fills defaultX, while the setters use the
     * field names.
     */
    public BankList (String open_bank, String card_number, int id, int imgId, int isDefaultX, String img) {
        this.open_bank = open_bank;
        this.card_number = card_number;
        this.id = id;
        this.img_id=imgId;
        this.defaultX=isDefaultX;
        this.img=img;
    }

    public String getOpen_bank() {
        return open_bank;
    }

    public void setOpen_bank(String open_bank) {
        this.open_bank = open_bank;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public int getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
