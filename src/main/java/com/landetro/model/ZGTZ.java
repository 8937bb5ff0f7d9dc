/*
 * Holds one record as a serializable bean with twenty String fields, four int fields, a public int
 * ID, a String array and one more String. Each field has a matching getter and setter that returns
 * or stores the value unchanged. No method checks, converts or links fields to each other, so the
 * order of setter calls does not affect the final state, and callers must fill every value they
 * later read.
 */
package com.landetro.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object, including the String array, be written out;
 * until they are set, the ints read as 0 and the Strings and the array as null.
 */
public class ZGTZ implements Serializable {
    private String WHR, DCLRXM, WJM, FJ, WHSJ, DCLR, ZGNR, ZGRQ, QFRQ, JDRQ, JCBW, JDZCH, BH, GCMC,
            JDRQ2, YCLR, WPID, QFRXM, WFLog, WHRID;
    /**
     * An unset int reads as 0, so a stored 0 cannot be told apart from a missing value.
     */
    private int GCID, GRPID, FJS, ZGDWID;
    /**
     * Because ID is public, it can also be written directly, bypassing setID.
     */
    public int ID;
    private String[] urls;
    private String ZGDWMC;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this object's contents.
     */
    public String[] getUrls() {
        return urls;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so later edits to that array show up
     * here; null is accepted.
     */
    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public String getBH() {
        return BH;
    }

    public void setBH(String BH) {
        this.BH = BH;
    }

    public int getGCID() {
        return GCID;
    }

    public void setGCID(int GCID) {
        this.GCID = GCID;
    }

    public String getGCMC() {
        return GCMC;
    }

    public void setGCMC(String GCMC) {
        this.GCMC = GCMC;
    }

    public int getZGDWID() {
        return ZGDWID;
    }

    public void setZGDWID(int ZGDWID) {
        this.ZGDWID = ZGDWID;
    }

    public String getZGDWMC() {
        return ZGDWMC;
    }

    public void setZGDWMC(String ZGDWMC) {
        this.ZGDWMC = ZGDWMC;
    }

    public String getJCBW() {
        return JCBW;
    }

    public void setJCBW(String JCBW) {
        this.JCBW = JCBW;
    }

    public String getJDRQ() {
        return JDRQ;
    }

    public void setJDRQ(String JDRQ) {
        this.JDRQ = JDRQ;
    }

    public String getZGRQ() {
        return ZGRQ;
    }

    public void setZGRQ(String ZGRQ) {
        this.ZGRQ = ZGRQ;
    }

    public String getZGNR() {
        return ZGNR;
    }

    public void setZGNR(String ZGNR) {
        this.ZGNR = ZGNR;
    }

    public String getQFRXM() {
        return QFRXM;
    }

    public void setQFRXM(String QFRXM) {
        this.QFRXM = QFRXM;
    }

    public String getDCLR() {
        return DCLR;
    }

    public void setDCLR(String DCLR) {
        this.DCLR = DCLR;
    }

    public String getWHRID() {
        return WHRID;
    }

    public void setWHRID(String WHRID) {
        this.WHRID = WHRID;
    }

    public String getWHR() {
        return WHR;
    }

    public void setWHR(String WHR) {
        this.WHR = WHR;
    }

    public int getGRPID() {
        return GRPID;
    }

    public void setGRPID(int GRPID) {
        this.GRPID = GRPID;
    }

    public int getFJS() {
        return FJS;
    }

    public void setFJS(int FJS) {
        this.FJS = FJS;
    }

    public String getWJM() {
        return WJM;
    }

    public void setWJM(String WJM) {
        this.WJM = WJM;
    }

    public String getWHSJ() {
        return WHSJ;
    }

    public void setWHSJ(String WHSJ) {
        this.WHSJ = WHSJ;
    }

    public String getJDZCH() {
        return JDZCH;
    }

    public void setJDZCH(String JDZCH) {
        this.JDZCH = JDZCH;
    }

    public String getFJ() {
        return FJ;
    }

    public void setFJ(String FJ) {
        this.FJ = FJ;
    }

    public String getQFRQ() {
        return QFRQ;
    }

    public void setQFRQ(String QFRQ) {
        this.QFRQ = QFRQ;
    }

    public String getJDRQ2() {
        return JDRQ2;
    }

    public void setJDRQ2(String JDRQ2) {
        this.JDRQ2 = JDRQ2;
    }

    public String getYCLR() {
        return YCLR;
    }

    public void setYCLR(String YCLR) {
        this.YCLR = YCLR;
    }

    public String getWPID() {
        return WPID;
    }

    public void setWPID(String WPID) {
        this.WPID = WPID;
    }

    public String getWFLog() {
        return WFLog;
    }

    public void setWFLog(String WFLog) {
        this.WFLog = WFLog;
    }

    public String getDCLRXM() {
        return DCLRXM;
    }

    /**
     * Like every setter here, it overwrites without checks, so passing null clears the previous
     * value.
     */
    public void setDCLRXM(String DCLRXM) {
        this.DCLRXM = DCLRXM;
    }
}
