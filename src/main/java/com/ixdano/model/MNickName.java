/*
 * Holds a nick name string, starting as "", and a list of MNickName entries that setNickNames
 * appends to in order. The instance from getInstance is the one the rest of the code shares.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MNickName {
    private static MNickName mNickName = new MNickName();

    private String NickName = "";
    private List<MNickName> nickNames = new ArrayList<>();

    public List<MNickName> getNickNames() {
        return nickNames;
    }

    /**
     * Adds the given entry at the end of the list and does not replace existing entries.
     */
    public void setNickNames(MNickName nickNames) {
        this.nickNames.add(nickNames);
    }

    public static  MNickName getInstance(){
        return  mNickName;
    }
    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
