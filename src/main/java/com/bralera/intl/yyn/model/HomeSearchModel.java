/*
 * Search response payload holding a completion flag, a context string, one combination card and
 * two separate HomeSearchDocModel lists, list and docs. Unlike the item models it is not
 * Parcelable. getContext routes through StringUtils.nullToEmpty, while getCombination, getList and
 * getDocs return their fields as stored, which may be null.
 */
package com.bralera.intl.yyn.model;

import com.bralera.intl.yyn.utils.StringUtils;

import java.util.List;

public class HomeSearchModel {

	private boolean complete;
	private String context;
	private HomeSearchCombinationModel combination;
	private List<HomeSearchDocModel> list;
	private List<HomeSearchDocModel> docs;

	public HomeSearchCombinationModel getCombination() {
		return combination;
	}

	public String getContext() {
		return StringUtils.nullToEmpty(context);
	}

	public List<HomeSearchDocModel> getDocs() {
		return docs;
	}

	public List<HomeSearchDocModel> getList() {
		return list;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setCombination(HomeSearchCombinationModel combination) {
		this.combination = combination;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setDocs(List<HomeSearchDocModel> docs) {
		this.docs = docs;
	}

	public void setList(List<HomeSearchDocModel> list) {
		this.list = list;
	}
}
