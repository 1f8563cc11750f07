/*
 * Carries two strings, a content text and a template type, with plain getters and setters; both
 * public fields start as null.
 */
package com.peldevo.arm.entity;

public class AppRemindBean{

	public String	Content;
	public String	TemplateType;

	public String getContent() {
		return this.Content;
	}

	public String getTemplateType() {
		return this.TemplateType;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public void setTemplateType(String TemplateType) {
		this.TemplateType = TemplateType;
	}

}
