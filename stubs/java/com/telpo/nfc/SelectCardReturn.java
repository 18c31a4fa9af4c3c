package com.telpo.nfc;

import com.common.apiutil.nfc.CardTypeEnum;

/**
 * Stand-in for the NFC reader service's result of a card selection.
 */
public class SelectCardReturn {

    private CardTypeEnum cardType;
    private byte[] cardNum;

    public SelectCardReturn(CardTypeEnum cardType, byte[] cardNum) {
        this.cardType = cardType;
        this.cardNum = cardNum;
    }

    public CardTypeEnum getCardType() {
        return cardType;
    }

    public byte[] getCardNum() {
        return cardNum;
    }
}
