/*
 * Response body for an article list request: this NetResponse subclass adds one data payload
 * holding two article lists, a menu list and some plain metadata. InnerData's fields are public
 * and also have getters, and the getters handle null in different ways. Strings fall back to an
 * empty string, content_list and menu_list are created empty on first read and stored, while list
 * is returned as it is.
 */
package com.bralera.intl.yyn.model;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;

public class DailyYunnanList extends NetResponse {
	private InnerData data;

	public InnerData getData() {
		return data;
	}

	public void setData(InnerData data) {
		this.data = data;
	}

	public static class InnerData {
		public String branch;
		public ArrayList<Article> list;
		public ArrayList<Article> content_list;// 推荐阅读
		public String context;
		public int size;
		public ArrayList<MenuData> menu_list;

		public String getBranch() {
			return branch == null ? "" : branch;
		}

		public void setBranch(String branch) {
			this.branch = branch;
		}

		public ArrayList<Article> getList() {
			return list;
		}

		public ArrayList<Article> getContent_list() {
			// The new empty list is stored in the field, so later calls, and any caller that adds
			// to the result, share the same instance.
			if (content_list == null) {
				content_list = new ArrayList<>();
			}
			return content_list;
		}

		public String getContext() {
			return context == null ? "" : context;
		}

		public int getSize() {
			return size;
		}

		public void setList(ArrayList<Article> list) {
			this.list = list;
		}

		public void setContent_list(ArrayList<Article> content_list) {
			this.content_list = content_list;
		}

		public void setContext(String context) {
			this.context = context;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public ArrayList<MenuData> getMenu_list() {
			if (menu_list == null) {
				menu_list = new ArrayList<>();
			}
			return menu_list;
		}

		public void setMenu_list(ArrayList<MenuData> menu_list) {
			this.menu_list = menu_list;
		}
	}

}
