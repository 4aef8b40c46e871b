/*
 * Holds one record as 63 plain String fields with no parsing or checks, so dates and LCNum values
 * keep whatever text is set, and every field starts as null. Besides the three ids, fields come in
 * ten prefixed groups. Each group has a Date, LCNum and Flag, a DateNext and LCNumNext pair, and
 * an ItemID. Every field has exactly one getter and one setter, and each setter touches only its
 * own field. toString prints the ids and the Date, LCNum and Flag fields only.
 */
package com.taltato.boke52.user.bean;

/**
 * Mutable bean filled field by field through setters; nothing here keeps the fields of one group
 * consistent with each other.
 */
public class BaoYangInfo
{
	/**
	 * Record id, printed first by toString; like every field it stays null until its setter is
	 * called.
	 */
	private String baoYangInfoID;
	/**
	 * carID and userID are stored as given; nothing here checks that they match any other field.
	 */
	private String carID;
	private String userID;
	/**
	 * First group of the current block; the nine prefixes below repeat the same Date, LCNum and
	 * Flag pattern.
	 */
	private String jiYouDate;
	/**
	 * LCNum is kept as text, so no number range or format is enforced here.
	 */
	private String jiYouLCNum;
	/**
	 * Flag is a String, not a boolean, so any text is kept exactly as set, including null or
	 * empty.
	 */
	private String jiYouFlag;
	private String kqLvXinDate;
	private String kqLvXinLCNum;
	private String kqLvXinFlag;
	private String ryLvXinDate;
	private String ryLvXinLCNum;
	private String ryLvXinFlag;
	private String shaChePianDate;
	private String shaChePianLCNum;
	private String shaChePianFlag;	
	private String xuDianChiDate;
	private String xuDianChiLCNum;
	private String xuDianChiFlag;	
	private String huoHuaSaiDate;
	private String huoHuaSaiLCNum;
	private String huoHuaSaiFlag;
	private String zhiDongYeDate;
	private String zhiDongYeLCNum;
	private String zhiDongYeFlag;
	private String bianSuYouDate;
	private String bianSuYouLCNum;
	private String bianSuYouFlag;	
	private String piDaiDate;
	private String piDaiLCNum;
	private String piDaiFlag;
	private String lunTaiDate;
	private String lunTaiLCNum;
	/**
	 * lunTai closes the current block: these thirty fields plus the three ids are exactly what
	 * toString prints.
	 */
	private String lunTaiFlag;

	
	/**
	 * Next block: a DateNext and LCNumNext per prefix, twenty in all, with no Flag counterpart;
	 * nothing here derives them from the current Date or LCNum, and toString leaves them out.
	 */
	private String jiYouDateNext;
	private String jiYouLCNumNext;
	private String kqLvXinDateNext;
	private String kqLvXinLCNumNext;
	private String ryLvXinDateNext;
	private String ryLvXinLCNumNext;
	private String shaChePianDateNext;
	private String shaChePianLCNumNext;
	private String xuDianChiDateNext;
	private String xuDianChiLCNumNext;
	private String huoHuaSaiDateNext;
	private String huoHuaSaiLCNumNext;
	private String zhiDongYeDateNext;
	private String zhiDongYeLCNumNext;
	private String bianSuYouDateNext;
	private String bianSuYouLCNumNext;	
	private String piDaiDateNext;
	private String piDaiLCNumNext;
	private String lunTaiDateNext;
	private String lunTaiLCNumNext;
	
	/**
	 * One ItemID per prefix, ten in all, also left out of toString.
	 */
	private String jiYouItemID;
	private String kqLvXinItemID;
	private String ryLvXinItemID;
	private String shaChePianItemID;
	private String xuDianChiItemID;
	private String huoHuaSaiItemID;
	private String zhiDongYeItemID;
	private String bianSuYouItemID;
	private String piDaiItemID;
	private String lunTaiItemID;

	/**
	 * super() only runs Object's constructor, so a new instance has all 63 fields null.
	 */
	public BaoYangInfo()
	{
		super();
	}

	

	
	/**
	 * Returns null until setBaoYangInfoID has been called.
	 */
	public String getBaoYangInfoID()
	{
		return baoYangInfoID;
	}




	public void setBaoYangInfoID(String baoYangInfoID)
	{
		this.baoYangInfoID = baoYangInfoID;
	}




	public String getCarID() {
		return carID;
	}

	public void setCarID(String carID) {
		this.carID = carID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Accessors from here to setLunTaiFlag follow the field order of the current block, three
	 * getter and setter pairs per prefix.
	 */
	public String getJiYouDate() {
		return jiYouDate;
	}

	public void setJiYouDate(String jiYouDate) {
		this.jiYouDate = jiYouDate;
	}

	public String getJiYouLCNum() {
		return jiYouLCNum;
	}

	public void setJiYouLCNum(String jiYouLCNum) {
		this.jiYouLCNum = jiYouLCNum;
	}

	/**
	 * Returns the Flag text exactly as stored, with no conversion to a boolean.
	 */
	public String getJiYouFlag() {
		return jiYouFlag;
	}

	public void setJiYouFlag(String jiYouFlag) {
		this.jiYouFlag = jiYouFlag;
	}

	public String getKqLvXinDate() {
		return kqLvXinDate;
	}

	public void setKqLvXinDate(String kqLvXinDate) {
		this.kqLvXinDate = kqLvXinDate;
	}

	public String getKqLvXinLCNum() {
		return kqLvXinLCNum;
	}

	public void setKqLvXinLCNum(String kqLvXinLCNum) {
		this.kqLvXinLCNum = kqLvXinLCNum;
	}

	public String getKqLvXinFlag() {
		return kqLvXinFlag;
	}

	public void setKqLvXinFlag(String kqLvXinFlag) {
		this.kqLvXinFlag = kqLvXinFlag;
	}

	public String getRyLvXinDate() {
		return ryLvXinDate;
	}

	public void setRyLvXinDate(String ryLvXinDate) {
		this.ryLvXinDate = ryLvXinDate;
	}

	public String getRyLvXinLCNum() {
		return ryLvXinLCNum;
	}

	public void setRyLvXinLCNum(String ryLvXinLCNum) {
		this.ryLvXinLCNum = ryLvXinLCNum;
	}

	public String getRyLvXinFlag() {
		return ryLvXinFlag;
	}

	public void setRyLvXinFlag(String ryLvXinFlag) {
		this.ryLvXinFlag = ryLvXinFlag;
	}

	public String getShaChePianDate() {
		return shaChePianDate;
	}

	public void setShaChePianDate(String shaChePianDate) {
		this.shaChePianDate = shaChePianDate;
	}

	public String getShaChePianLCNum() {
		return shaChePianLCNum;
	}

	public void setShaChePianLCNum(String shaChePianLCNum) {
		this.shaChePianLCNum = shaChePianLCNum;
	}

	public String getShaChePianFlag() {
		return shaChePianFlag;
	}

	public void setShaChePianFlag(String shaChePianFlag) {
		this.shaChePianFlag = shaChePianFlag;
	}

	/**
	 * Date values are returned as stored text, so any date format is up to whoever called the
	 * setter.
	 */
	public String getXuDianChiDate() {
		return xuDianChiDate;
	}

	public void setXuDianChiDate(String xuDianChiDate) {
		this.xuDianChiDate = xuDianChiDate;
	}

	public String getXuDianChiLCNum() {
		return xuDianChiLCNum;
	}

	public void setXuDianChiLCNum(String xuDianChiLCNum) {
		this.xuDianChiLCNum = xuDianChiLCNum;
	}

	public String getXuDianChiFlag() {
		return xuDianChiFlag;
	}

	public void setXuDianChiFlag(String xuDianChiFlag) {
		this.xuDianChiFlag = xuDianChiFlag;
	}

	public String getHuoHuaSaiDate() {
		return huoHuaSaiDate;
	}

	public void setHuoHuaSaiDate(String huoHuaSaiDate) {
		this.huoHuaSaiDate = huoHuaSaiDate;
	}

	public String getHuoHuaSaiLCNum() {
		return huoHuaSaiLCNum;
	}

	public void setHuoHuaSaiLCNum(String huoHuaSaiLCNum) {
		this.huoHuaSaiLCNum = huoHuaSaiLCNum;
	}

	public String getHuoHuaSaiFlag() {
		return huoHuaSaiFlag;
	}

	public void setHuoHuaSaiFlag(String huoHuaSaiFlag) {
		this.huoHuaSaiFlag = huoHuaSaiFlag;
	}

	public String getZhiDongYeDate() {
		return zhiDongYeDate;
	}

	public void setZhiDongYeDate(String zhiDongYeDate) {
		this.zhiDongYeDate = zhiDongYeDate;
	}

	public String getZhiDongYeLCNum() {
		return zhiDongYeLCNum;
	}

	public void setZhiDongYeLCNum(String zhiDongYeLCNum) {
		this.zhiDongYeLCNum = zhiDongYeLCNum;
	}

	public String getZhiDongYeFlag() {
		return zhiDongYeFlag;
	}

	public void setZhiDongYeFlag(String zhiDongYeFlag) {
		this.zhiDongYeFlag = zhiDongYeFlag;
	}

	public String getBianSuYouDate() {
		return bianSuYouDate;
	}

	public void setBianSuYouDate(String bianSuYouDate) {
		this.bianSuYouDate = bianSuYouDate;
	}

	public String getBianSuYouLCNum() {
		return bianSuYouLCNum;
	}

	public void setBianSuYouLCNum(String bianSuYouLCNum) {
		this.bianSuYouLCNum = bianSuYouLCNum;
	}

	public String getBianSuYouFlag() {
		return bianSuYouFlag;
	}

	public void setBianSuYouFlag(String bianSuYouFlag) {
		this.bianSuYouFlag = bianSuYouFlag;
	}

	public String getPiDaiDate() {
		return piDaiDate;
	}

	public void setPiDaiDate(String piDaiDate) {
		this.piDaiDate = piDaiDate;
	}

	public String getPiDaiLCNum() {
		return piDaiLCNum;
	}

	public void setPiDaiLCNum(String piDaiLCNum) {
		this.piDaiLCNum = piDaiLCNum;
	}

	public String getPiDaiFlag() {
		return piDaiFlag;
	}

	public void setPiDaiFlag(String piDaiFlag) {
		this.piDaiFlag = piDaiFlag;
	}

	public String getLunTaiDate() {
		return lunTaiDate;
	}

	public void setLunTaiDate(String lunTaiDate) {
		this.lunTaiDate = lunTaiDate;
	}

	public String getLunTaiLCNum() {
		return lunTaiLCNum;
	}

	public void setLunTaiLCNum(String lunTaiLCNum) {
		this.lunTaiLCNum = lunTaiLCNum;
	}

	public String getLunTaiFlag() {
		return lunTaiFlag;
	}

	/**
	 * Last setter of the current block; after it come toString and then the Next and ItemID
	 * accessors.
	 */
	public void setLunTaiFlag(String lunTaiFlag) {
		this.lunTaiFlag = lunTaiFlag;
	}

	@Override
	public String toString()
	{
		// Built by plain concatenation, so a null field prints as the word null inside the quotes,
		// for example jiYouFlag='null' on a new instance. Quotes inside values are not escaped.
		return "BaoYangInfo{baoYangInfoID='" + baoYangInfoID + "', carID='" + carID + "', userID='" + userID
				+ "', jiYouDate='" + jiYouDate + "', jiYouLCNum='" + jiYouLCNum + "', jiYouFlag='" + jiYouFlag
				+ "', kqLvXinDate='" + kqLvXinDate + "', kqLvXinLCNum='" + kqLvXinLCNum + "', kqLvXinFlag='"
				+ kqLvXinFlag + "', ryLvXinDate='" + ryLvXinDate + "', ryLvXinLCNum='" + ryLvXinLCNum
				+ "', ryLvXinFlag='" + ryLvXinFlag + "', shaChePianDate='" + shaChePianDate + "', shaChePianLCNum='"
				+ shaChePianLCNum + "', shaChePianFlag='" + shaChePianFlag + "', xuDianChiDate='" + xuDianChiDate
				+ "', xuDianChiLCNum='" + xuDianChiLCNum + "', xuDianChiFlag='" + xuDianChiFlag + "', huoHuaSaiDate='"
				+ huoHuaSaiDate + "', huoHuaSaiLCNum='" + huoHuaSaiLCNum + "', huoHuaSaiFlag='" + huoHuaSaiFlag
				+ "', zhiDongYeDate='" + zhiDongYeDate + "', zhiDongYeLCNum='" + zhiDongYeLCNum + "', zhiDongYeFlag='"
				+ zhiDongYeFlag + "', bianSuYouDate='" + bianSuYouDate + "', bianSuYouLCNum='" + bianSuYouLCNum
				+ "', bianSuYouFlag='" + bianSuYouFlag + "', piDaiDate='" + piDaiDate + "', piDaiLCNum='" + piDaiLCNum
				+ "', piDaiFlag='" + piDaiFlag + "', lunTaiDate='" + lunTaiDate + "', lunTaiLCNum='" + lunTaiLCNum
				+ "', lunTaiFlag='" + lunTaiFlag + "'}";
	}


	/**
	 * From here on the accessors cover the Next and ItemID fields in no fixed order; each pair
	 * reads or writes only its own field.
	 */
	public String getLunTaiItemID()
	{
		return lunTaiItemID;
	}


	public void setLunTaiItemID(String lunTaiItemID)
	{
		this.lunTaiItemID = lunTaiItemID;
	}


	/**
	 * zhiDongYeLCNumNext is separate from zhiDongYeLCNum, so setting one leaves the other
	 * unchanged.
	 */
	public String getZhiDongYeLCNumNext()
	{
		return zhiDongYeLCNumNext;
	}


	public void setZhiDongYeLCNumNext(String zhiDongYeLCNumNext)
	{
		this.zhiDongYeLCNumNext = zhiDongYeLCNumNext;
	}


	public String getPiDaiDateNext()
	{
		return piDaiDateNext;
	}


	public void setPiDaiDateNext(String piDaiDateNext)
	{
		this.piDaiDateNext = piDaiDateNext;
	}


	/**
	 * Returns null until setXuDianChiLCNumNext has been called, even when xuDianChiLCNum is set.
	 */
	public String getXuDianChiLCNumNext()
	{
		return xuDianChiLCNumNext;
	}


	public void setXuDianChiLCNumNext(String xuDianChiLCNumNext)
	{
		this.xuDianChiLCNumNext = xuDianChiLCNumNext;
	}

	

	/**
	 * Nothing here ties shaChePianItemID to the shaChePian Date, LCNum or Flag; each is set on its
	 * own.
	 */
	public String getShaChePianItemID()
	{
		return shaChePianItemID;
	}


	public void setShaChePianItemID(String shaChePianItemID)
	{
		this.shaChePianItemID = shaChePianItemID;
	}


	public String getJiYouLCNumNext()
	{
		return jiYouLCNumNext;
	}


	/**
	 * Overwrites only jiYouLCNumNext; jiYouLCNum and jiYouDateNext are left as they were.
	 */
	public void setJiYouLCNumNext(String jiYouLCNumNext)
	{
		this.jiYouLCNumNext  = jiYouLCNumNext;
	}


	public String getRyLvXinLCNumNext()
	{
		return ryLvXinLCNumNext;
	}


	public void setRyLvXinLCNumNext(String ryLvXinLCNumNext)
	{
		this.ryLvXinLCNumNext = ryLvXinLCNumNext;
	}


	public String getBianSuYouItemID()
	{
		return bianSuYouItemID;
	}


	public void setBianSuYouItemID(String bianSuYouItemID)
	{
		this.bianSuYouItemID = bianSuYouItemID;
	}


	public String getKqLvXinItemID()
	{
		return kqLvXinItemID;
	}


	public void setKqLvXinItemID(String kqLvXinItemID)
	{
		this.kqLvXinItemID = kqLvXinItemID;
	}


	public String getXuDianChiItemID()
	{
		return xuDianChiItemID;
	}


	public void setXuDianChiItemID(String xuDianChiItemID)
	{
		this.xuDianChiItemID = xuDianChiItemID;
	}


	/**
	 * A record can hold a jiYouDateNext with no jiYouDate, or the reverse, because neither setter
	 * checks the other field.
	 */
	public String getJiYouDateNext()
	{
		return jiYouDateNext;
	}


	public void setJiYouDateNext(String jiYouDateNext)
	{
		this.jiYouDateNext = jiYouDateNext;
	}


	public String getXuDianChiDateNext()
	{
		return xuDianChiDateNext;
	}


	public void setXuDianChiDateNext(String xuDianChiDateNext)
	{
		this.xuDianChiDateNext = xuDianChiDateNext;
	}


	/**
	 * piDaiItemID is not printed by toString, so a logged record will not show it.
	 */
	public String getPiDaiItemID()
	{
		return piDaiItemID;
	}


	public void setPiDaiItemID(String piDaiItemID)
	{
		this.piDaiItemID = piDaiItemID;
	}


	public String getBianSuYouDateNext()
	{
		return bianSuYouDateNext;
	}


	public void setBianSuYouDateNext(String bianSuYouDateNext)
	{
		this.bianSuYouDateNext = bianSuYouDateNext;
	}


	/**
	 * Value is returned as stored; no comparison with bianSuYouLCNum is made here.
	 */
	public String getBianSuYouLCNumNext()
	{
		return bianSuYouLCNumNext;
	}


	public void setBianSuYouLCNumNext(String bianSuYouLCNumNext)
	{
		this.bianSuYouLCNumNext = bianSuYouLCNumNext;
	}


	public String getJiYouItemID()
	{
		return jiYouItemID;
	}


	public void setJiYouItemID(String jiYouItemID)
	{
		this.jiYouItemID = jiYouItemID;
	}


	public String getShaChePianLCNumNext()
	{
		return shaChePianLCNumNext;
	}


	public void setShaChePianLCNumNext(String shaChePianLCNumNext)
	{
		this.shaChePianLCNumNext = shaChePianLCNumNext;
	}


	public String getRyLvXinItemID()
	{
		return ryLvXinItemID;
	}


	public void setRyLvXinItemID(String ryLvXinItemID)
	{
		this.ryLvXinItemID = ryLvXinItemID;
	}


	/**
	 * Returns null until setLunTaiDateNext has been called, even when lunTaiDate is set.
	 */
	public String getLunTaiDateNext()
	{
		return lunTaiDateNext;
	}


	public void setLunTaiDateNext(String lunTaiDateNext)
	{
		this.lunTaiDateNext = lunTaiDateNext;
	}


	


	public String getHuoHuaSaiDateNext()
	{
		return huoHuaSaiDateNext;
	}


	public void setHuoHuaSaiDateNext(String huoHuaSaiDateNext)
	{
		this.huoHuaSaiDateNext = huoHuaSaiDateNext;
	}


	public String getHuoHuaSaiItemID()
	{
		return huoHuaSaiItemID;
	}


	public void setHuoHuaSaiItemID(String huoHuaSaiItemID)
	{
		this.huoHuaSaiItemID = huoHuaSaiItemID;
	}


	/**
	 * Independent of lunTaiLCNum; the two can differ or either can be null.
	 */
	public String getLunTaiLCNumNext()
	{
		return lunTaiLCNumNext;
	}


	public void setLunTaiLCNumNext(String lunTaiLCNumNext)
	{
		this.lunTaiLCNumNext = lunTaiLCNumNext;
	}


	public String getKqLvXinDateNext()
	{
		return kqLvXinDateNext;
	}


	public void setKqLvXinDateNext(String kqLvXinDateNext)
	{
		this.kqLvXinDateNext = kqLvXinDateNext;
	}


	public String getZhiDongYeDateNext()
	{
		return zhiDongYeDateNext;
	}


	public void setZhiDongYeDateNext(String zhiDongYeDateNext)
	{
		this.zhiDongYeDateNext = zhiDongYeDateNext;
	}


	public String getShaChePianDateNext()
	{
		return shaChePianDateNext;
	}


	public void setShaChePianDateNext(String shaChePianDateNext)
	{
		this.shaChePianDateNext = shaChePianDateNext;
	}


	/**
	 * Returns the ItemID text as stored; toString will not show this value.
	 */
	public String getZhiDongYeItemID()
	{
		return zhiDongYeItemID;
	}


	public void setZhiDongYeItemID(String zhiDongYeItemID)
	{
		this.zhiDongYeItemID = zhiDongYeItemID;
	}


	public String getPiDaiLCNumNext()
	{
		return piDaiLCNumNext;
	}


	public void setPiDaiLCNumNext(String piDaiLCNumNext)
	{
		this.piDaiLCNumNext = piDaiLCNumNext;
	}


	public String getKqLvXinLCNumNext()
	{
		return kqLvXinLCNumNext;
	}


	public void setKqLvXinLCNumNext(String kqLvXinLCNumNext)
	{
		this.kqLvXinLCNumNext = kqLvXinLCNumNext;
	}


	
	
	
	/**
	 * Only reads huoHuaSaiLCNumNext, with no link to huoHuaSaiLCNum.
	 */
	public String getHuoHuaSaiLCNumNext()
	{
		return huoHuaSaiLCNumNext;
	}


	public void setHuoHuaSaiLCNumNext(String huoHuaSaiLCNumNext)
	{
		this.huoHuaSaiLCNumNext = huoHuaSaiLCNumNext;
	}


	public String getRyLvXinDateNext()
	{
		return ryLvXinDateNext;
	}


	/**
	 * Last accessor pair: with it, each of the 63 fields has one getter and one setter.
	 */
	public void setRyLvXinDateNext(String ryLvXinDateNext)
	{
		this.ryLvXinDateNext = ryLvXinDateNext;
	}
}
