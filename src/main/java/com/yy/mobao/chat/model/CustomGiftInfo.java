/*
 * Plain holder for a gift message, filled entirely by the constructor. The count is kept as text,
 * so MiChatActivity passes String.valueOf of the event's int count, and it passes 0 as
 * gift_img_id.
 */
package com.yy.mobao.chat.model;

/**
 * The data of a gift message.
 */
public class CustomGiftInfo {
    public String gift_image_path;
    public String gift_id;
    public int gift_img_id;
    public String gift_count;
    public String gift_name;
    public String gift_desc;

    public CustomGiftInfo(String gift_image_path, String gift_id, int gift_img_id, String gift_count,
                          String gift_name, String gift_desc) {
        this.gift_image_path = gift_image_path;
        this.gift_id = gift_id;
        this.gift_img_id = gift_img_id;
        this.gift_count = gift_count;
        this.gift_name = gift_name;
        this.gift_desc = gift_desc;
    }
}
