/*
 * Holds one product rating as eleven nullable fields, each with a plain getter and setter. A
 * rating is built empty, fully with all eleven values, or with just product, consumer and grade.
 * Main reads consumerID, productID and grade from each instance to build the recommender's input
 * file.
 */
package com;

import java.sql.Timestamp;

public class Rating {


    private Integer commentID; //1
    /**
     * Used as the item column of the recommender input.
     */
    private Integer productID; //2
    /**
     * Used as the user column of the recommender input.
     */
    private Integer consumerID; //3
    private Integer guestID; //4
    private String title; //5
    private String content; //6
    private String customerName; //7
    /**
     * Used as the preference value. Pearson similarity compares these grades between consumers.
     */
    private Integer grade; //8
    private Integer validate; //9
    private Integer deleted; //10
    private Timestamp date; // 11

    /**
     * Leaves every field null until setters are called.
     */
    public Rating() {
    }

    /**
     * Assigns through the setters, in the same order as the numbered field comments above.
     */
    public Rating(Integer commentID, Integer productID, Integer consumerID,
                  Integer guestID, String title, String content,
                  String customerName, Integer grade,
                  Integer validate, Integer deleted, Timestamp date) {
        this.setCommentID(commentID);
        this.setProductID(productID);
        this.setConsumerID(consumerID);
        this.setGuestID(guestID);
        this.setTitle(title);
        this.setContent(content);
        this.setCustomerName(customerName);
        this.setGrade(grade);
        this.setValidate(validate);
        this.setDeleted(deleted);
        this.setDate(date);
    }

    /**
     * Takes the product before the consumer, the reverse of the consumer,product order Main
     * writes. The other eight fields stay null.
     */
    public Rating(Integer productID, Integer consumerID, Integer grade) {
        this.setProductID(productID);
        this.setConsumerID(consumerID);
        this.setGrade(grade);
    }

    public void setCommentID(Integer commentID) {this.commentID = commentID;}

    public Integer getCommentID() {return commentID;}

    public void setProductID(Integer productID) {this.productID = productID;}

    public Integer getProductID() {return productID;}

    public void setConsumerID(Integer consumerID) {this.consumerID = consumerID;}

    public Integer getConsumerID() {return consumerID;}

    public void setGuestID(Integer guestID) {this.guestID = guestID;}

    public Integer getGuestID() {return guestID;}

    public void setTitle(String title) {this.title = title;}

    public String getTitle() {return title;}

    public void setContent(String content) {this.content = content;}

    public String getContent() {return content;}

    public void setCustomerName(String customerName) {this.customerName = customerName;}

    public String getCustomerName() {return customerName;}

    public void setGrade(Integer grade) {this.grade = grade;}

    public Integer getGrade() {return grade;}

    public void setValidate(Integer validate) {this.validate = validate;}

    public Integer getValidate() {return validate;}

    public void setDeleted(Integer deleted) {this.deleted = deleted;}

    public Integer getDeleted() {return deleted;}

    public void setDate(Timestamp date) {this.date = date;}

    public Timestamp getDate() {return date;}


}
