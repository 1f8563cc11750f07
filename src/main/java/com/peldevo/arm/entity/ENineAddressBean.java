/*
 * Models a list of E911Address entries. Each entry ties an area name and integer id to an address
 * record and to a second record of identical shape in ExamineAddressInfo, along with a
 * TimeZoneInfoBean, validity fields and edit flags. The outer class only holds the list; all data
 * lives in the nested static classes, which carry nothing beyond public fields and plain
 * accessors. AddressInfoBean and ExamineAddressInfoBean declare the same eighteen fields but are
 * separate types, so moving data between them takes a field-by-field copy.
 */
package com.peldevo.arm.entity;

import com.peldevo.getway.entity.TimeZoneInfoBean;

import java.util.List;

public class ENineAddressBean{

	/**
	 * The list is stored and returned as the same reference and is null until set, so callers that
	 * iterate it must check for null first.
	 */
	public List<E911AddressBean>	E911Address;

	public List<E911AddressBean> getE911Address() {
		return this.E911Address;
	}

	public void setE911Address(List<E911AddressBean> E911Address) {
		this.E911Address = E911Address;
	}

	/**
	 * Declared static, so instances need no enclosing ENineAddressBean object and can be built
	 * with the implicit no-arg constructor alone.
	 */
	public static class E911AddressBean {

		/**
		 * No constructor fills this, so it is null until set and callers must guard before reading
		 * address fields.
		 */
		public AddressInfoBean	AddressInfo;
		public String	AreaName;
		/**
		 * AreaId defaults to zero, so an entry never given an id cannot be told apart from one
		 * whose id really is zero.
		 */
		public int	AreaId;
		/**
		 * IsAddressEdit and IsPhoneEdit are independent flags that default to false; their getters
		 * keep the field prefix, giving isIsAddressEdit and isIsPhoneEdit.
		 */
		public boolean	IsAddressEdit;
		public boolean	IsPhoneEdit;
		public String	E911Country;
		/**
		 * E911Valid and E911InvalidReason are stored separately and nothing here keeps them
		 * consistent; the reason stays zero unless set, whether or not the entry is valid.
		 */
		public boolean	E911Valid;
		public int	E911InvalidReason;
		/**
		 * Type from the getway entity package; null until set and never filled by this class.
		 */
		public TimeZoneInfoBean	TimeZoneInfo;
		/**
		 * Same field layout as AddressInfo but a distinct class, so an AddressInfoBean cannot be
		 * assigned here without copying each field.
		 */
		public ExamineAddressInfoBean	ExamineAddressInfo;
		/**
		 * A third edit flag beside IsAddressEdit and IsPhoneEdit; none of the three is derived
		 * from another, so each must be set on its own, and all default to false.
		 */
		public boolean EditPermission;

		public boolean isEditPermission() {
			return EditPermission;
		}

		public void setEditPermission(boolean editPermission) {
			EditPermission = editPermission;
		}

		public AddressInfoBean getAddressInfo() {
			return this.AddressInfo;
		}

		public String getAreaName() {
			return this.AreaName;
		}

		public int getAreaId() {
			return this.AreaId;
		}

		public boolean isIsAddressEdit() {
			return this.IsAddressEdit;
		}

		public boolean isIsPhoneEdit() {
			return this.IsPhoneEdit;
		}

		public String getE911Country() {
			return this.E911Country;
		}

		public boolean isE911Valid() {
			return this.E911Valid;
		}

		public int getE911InvalidReason() {
			return this.E911InvalidReason;
		}

		public TimeZoneInfoBean getTimeZoneInfo() {
			return this.TimeZoneInfo;
		}

		public ExamineAddressInfoBean getExamineAddressInfo() {
			return this.ExamineAddressInfo;
		}

		public void setAddressInfo(AddressInfoBean AddressInfo) {
			this.AddressInfo = AddressInfo;
		}

		public void setAreaName(String AreaName) {
			this.AreaName = AreaName;
		}

		public void setAreaId(int AreaId) {
			this.AreaId = AreaId;
		}

		public void setIsAddressEdit(boolean IsAddressEdit) {
			this.IsAddressEdit = IsAddressEdit;
		}

		public void setIsPhoneEdit(boolean IsPhoneEdit) {
			this.IsPhoneEdit = IsPhoneEdit;
		}

		public void setE911Country(String E911Country) {
			this.E911Country = E911Country;
		}

		public void setE911Valid(boolean E911Valid) {
			this.E911Valid = E911Valid;
		}

		public void setE911InvalidReason(int E911InvalidReason) {
			this.E911InvalidReason = E911InvalidReason;
		}

		public void setTimeZoneInfo(TimeZoneInfoBean TimeZoneInfo) {
			this.TimeZoneInfo = TimeZoneInfo;
		}

		public void setExamineAddressInfo(ExamineAddressInfoBean ExamineAddressInfo) {
			this.ExamineAddressInfo = ExamineAddressInfo;
		}

		/**
		 * A plain address record: strings for name, phone, address lines and locality, plus two
		 * integer codes, AddressStatus and AddressType, whose meanings are not defined here.
		 * Everything starts null or zero.
		 */
		public static class AddressInfoBean {

			public String	FirstName;
			public String	LastName;
			public String	DID;
			public String	Address1;
			public String	Address2;
			/**
			 * Zero is both the default and a value real data may carry, so an unset status cannot
			 * be told apart from a received 0.
			 */
			public int	AddressStatus;
			public String	City;
			public String	State;
			public String	Zip;
			public String	Country;
			public String	StreetNumber;
			public String	StreetName;
			public String	StreetType;
			public String	CountryCode;
			/**
			 * Has the same zero-default rule as AddressStatus: an unset type reads as 0.
			 */
			public int	AddressType;
			/**
			 * A String rather than an int, so leading zeros or non-digit text are kept exactly as
			 * given.
			 */
			public String	AddressLineNumber;
			public String	AddressLine;
			public String	StreetSuffix;

			public String getFirstName() {
				return this.FirstName;
			}

			public String getLastName() {
				return this.LastName;
			}

			public String getDID() {
				return this.DID;
			}

			public String getAddress1() {
				return this.Address1;
			}

			public String getAddress2() {
				return this.Address2;
			}

			public int getAddressStatus() {
				return this.AddressStatus;
			}

			public String getCity() {
				return this.City;
			}

			public String getState() {
				return this.State;
			}

			public String getZip() {
				return this.Zip;
			}

			public String getCountry() {
				return this.Country;
			}

			public String getStreetNumber() {
				return this.StreetNumber;
			}

			public String getStreetName() {
				return this.StreetName;
			}

			public String getStreetType() {
				return this.StreetType;
			}

			public String getCountryCode() {
				return this.CountryCode;
			}

			public int getAddressType() {
				return this.AddressType;
			}

			public String getAddressLineNumber() {
				return this.AddressLineNumber;
			}

			public String getAddressLine() {
				return this.AddressLine;
			}

			public String getStreetSuffix() {
				return this.StreetSuffix;
			}

			/**
			 * Every setter in this class stores its argument as given, null or empty included,
			 * with no trimming or validation.
			 */
			public void setFirstName(String FirstName) {
				this.FirstName = FirstName;
			}

			public void setLastName(String LastName) {
				this.LastName = LastName;
			}

			public void setDID(String DID) {
				this.DID = DID;
			}

			public void setAddress1(String Address1) {
				this.Address1 = Address1;
			}

			public void setAddress2(String Address2) {
				this.Address2 = Address2;
			}

			public void setAddressStatus(int AddressStatus) {
				this.AddressStatus = AddressStatus;
			}

			public void setCity(String City) {
				this.City = City;
			}

			public void setState(String State) {
				this.State = State;
			}

			public void setZip(String Zip) {
				this.Zip = Zip;
			}

			public void setCountry(String Country) {
				this.Country = Country;
			}

			public void setStreetNumber(String StreetNumber) {
				this.StreetNumber = StreetNumber;
			}

			public void setStreetName(String StreetName) {
				this.StreetName = StreetName;
			}

			public void setStreetType(String StreetType) {
				this.StreetType = StreetType;
			}

			public void setCountryCode(String CountryCode) {
				this.CountryCode = CountryCode;
			}

			public void setAddressType(int AddressType) {
				this.AddressType = AddressType;
			}

			public void setAddressLineNumber(String AddressLineNumber) {
				this.AddressLineNumber = AddressLineNumber;
			}

			public void setAddressLine(String AddressLine) {
				this.AddressLine = AddressLine;
			}

			public void setStreetSuffix(String StreetSuffix) {
				this.StreetSuffix = StreetSuffix;
			}

		}

		/**
		 * Mirrors AddressInfoBean field for field, with identical accessors. Changing one class
		 * does not change the other, so a field added to one must be added to both to keep them
		 * the same shape.
		 */
		public static class ExamineAddressInfoBean {

			public String	FirstName;
			public String	LastName;
			public String	DID;
			public String	Address1;
			public String	Address2;
			/**
			 * Carries the same zero-default rule as AddressStatus in AddressInfoBean.
			 */
			public int	AddressStatus;
			public String	City;
			public String	State;
			public String	Zip;
			public String	Country;
			public String	StreetNumber;
			public String	StreetName;
			public String	StreetType;
			public String	CountryCode;
			/**
			 * Like AddressType in AddressInfoBean, this defaults to 0 with no meaning defined
			 * here.
			 */
			public int	AddressType;
			public String	AddressLineNumber;
			public String	AddressLine;
			public String	StreetSuffix;

			public String getFirstName() {
				return this.FirstName;
			}

			public String getLastName() {
				return this.LastName;
			}

			public String getDID() {
				return this.DID;
			}

			public String getAddress1() {
				return this.Address1;
			}

			public String getAddress2() {
				return this.Address2;
			}

			public int getAddressStatus() {
				return this.AddressStatus;
			}

			public String getCity() {
				return this.City;
			}

			public String getState() {
				return this.State;
			}

			public String getZip() {
				return this.Zip;
			}

			public String getCountry() {
				return this.Country;
			}

			public String getStreetNumber() {
				return this.StreetNumber;
			}

			public String getStreetName() {
				return this.StreetName;
			}

			public String getStreetType() {
				return this.StreetType;
			}

			public String getCountryCode() {
				return this.CountryCode;
			}

			public int getAddressType() {
				return this.AddressType;
			}

			public String getAddressLineNumber() {
				return this.AddressLineNumber;
			}

			public String getAddressLine() {
				return this.AddressLine;
			}

			public String getStreetSuffix() {
				return this.StreetSuffix;
			}

			/**
			 * As in AddressInfoBean, each setter overwrites its field with the argument unchecked,
			 * null included.
			 */
			public void setFirstName(String FirstName) {
				this.FirstName = FirstName;
			}

			public void setLastName(String LastName) {
				this.LastName = LastName;
			}

			public void setDID(String DID) {
				this.DID = DID;
			}

			public void setAddress1(String Address1) {
				this.Address1 = Address1;
			}

			public void setAddress2(String Address2) {
				this.Address2 = Address2;
			}

			public void setAddressStatus(int AddressStatus) {
				this.AddressStatus = AddressStatus;
			}

			public void setCity(String City) {
				this.City = City;
			}

			public void setState(String State) {
				this.State = State;
			}

			public void setZip(String Zip) {
				this.Zip = Zip;
			}

			public void setCountry(String Country) {
				this.Country = Country;
			}

			public void setStreetNumber(String StreetNumber) {
				this.StreetNumber = StreetNumber;
			}

			public void setStreetName(String StreetName) {
				this.StreetName = StreetName;
			}

			public void setStreetType(String StreetType) {
				this.StreetType = StreetType;
			}

			public void setCountryCode(String CountryCode) {
				this.CountryCode = CountryCode;
			}

			public void setAddressType(int AddressType) {
				this.AddressType = AddressType;
			}

			public void setAddressLineNumber(String AddressLineNumber) {
				this.AddressLineNumber = AddressLineNumber;
			}

			public void setAddressLine(String AddressLine) {
				this.AddressLine = AddressLine;
			}

			public void setStreetSuffix(String StreetSuffix) {
				this.StreetSuffix = StreetSuffix;
			}

		}

	}
}
