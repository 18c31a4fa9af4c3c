/*
 * Result of a card select: the card's type and its UID bytes. The setter stores the array itself,
 * so later changes to that array show through.
 */
package com.common.apiutil.nfc;

public class SelectCardReturn {

    private CardTypeEnum cardType;
    private byte[] cardNum;

    public CardTypeEnum getCardType() {
        return cardType;
    }

    public void setCardType(CardTypeEnum cardType) {
        this.cardType = cardType;
    }

    public byte[] getCardNum() {
        return cardNum;
    }

    public void setCardNum(byte[] cardNum) {
        this.cardNum = cardNum;
    }
}
