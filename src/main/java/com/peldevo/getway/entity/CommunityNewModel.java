/*
 * Models a community feed as two parcelable lists: agency records and event groups. Each event
 * group carries a list of incident messages, and each agency may carry a center made of
 * coordinates and a type. MessageBean, EventsBean and AgenciesBean each write their fields in
 * writeToParcel and read them back in a Parcel constructor. A Parcel stores values by position
 * only, so the reading side must use the same order and types as the writing side. EventsBean
 * hands its message list to MessageBean.CREATOR, and AgenciesBean writes CenterBean's fields by
 * hand because CenterBean is not itself parcelable.
 */
package com.peldevo.getway.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommunityNewModel implements Parcelable {

    /**
     * Both lists start null and stay null until a setter runs. The getters hand back this same
     * list object, so a caller that adds or removes items changes the model itself.
     */
    public List<AgenciesBean> agencies;
    public List<EventsBean> events;

    public List<AgenciesBean> getAgencies() {
        return agencies;
    }

    public List<EventsBean> getEvents() {
        return events;
    }

    public void setAgencies(List<AgenciesBean> agencies) {
        this.agencies = agencies;
    }

    public void setEvents(List<EventsBean> events) {
        this.events = events;
    }

    /**
     * One incident record; its only constructor takes a Parcel. Latitude and longitude are kept as
     * strings. The three timestamp fields and importtime are longs held apart from the string
     * dates, and nothing keeps the string and numeric forms in step.
     */
    public static  class MessageBean implements Parcelable {

        public String address_1;
        public String city;
        public long created_at_timestamp;
        public String timezone;
        public long importtime;
        public String incident_datetime;
        public long incident_datetime_timestamp;
        public String incident_description;
        public String incident_id;
        public String incident_type_primary;
        public String latitude;
        public String longitude;
        public String parent_incident_type;
        public int police_department_id;
        public String state;
        public int status;
        public String updated_at;
        public long updated_at_timestamp;
        public String zip;

        /**
         * Reads eleven strings, two ints and four longs, then timezone and zip, which is the
         * sequence writeToParcel writes. A field that is added or moved must change both methods
         * at the same place. If zip were read before timezone here while writeToParcel kept
         * timezone first, a record with timezone T and zip Z would come back with T in zip and Z
         * in timezone. Reading an int where a string was written throws off every later field.
         */
        public MessageBean(Parcel in) {
            address_1 = in.readString();
            city = in.readString();
            incident_datetime = in.readString();
            incident_description = in.readString();
            incident_id = in.readString();
            incident_type_primary = in.readString();
            latitude = in.readString();
            longitude = in.readString();
            parent_incident_type = in.readString();
            state = in.readString();
            updated_at = in.readString();
            // The ints and longs sit between the string block and the final two strings; reading
            // them with readString would consume the wrong bytes.
            police_department_id = in.readInt();
            status = in.readInt();
            importtime = in.readLong();
            created_at_timestamp = in.readLong();
            updated_at_timestamp= in.readLong();
            incident_datetime_timestamp=in.readLong();
            // timezone and zip come after the longs rather than with the other strings, matching
            // the tail of writeToParcel.
            timezone=in.readString();
            zip=in.readString();
        }

        /**
         * Rebuilds a MessageBean from a parcel; EventsBean passes this creator to
         * createTypedArrayList to rebuild each element of its message list.
         */
        public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
            @Override
            public MessageBean createFromParcel(Parcel in) {
                return new MessageBean(in);
            }

            @Override
            public MessageBean[] newArray(int size) {
                return new MessageBean[size];
            }
        };

        public String getAddress_1() {
            return address_1;
        }

        public String getCity() {
            return city;
        }

        public long getCreated_at_timestamp() {
            return created_at_timestamp;
        }

        public long getImporttime() {
            return importtime;
        }

        public String getIncident_datetime() {
            return incident_datetime;
        }

        public long getIncident_datetime_timestamp() {
            return incident_datetime_timestamp;
        }

        public String getIncident_description() {
            return incident_description;
        }

        public String getIncident_id() {
            return incident_id;
        }

        public String getIncident_type_primary() {
            return incident_type_primary;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getParent_incident_type() {
            return parent_incident_type;
        }

        public int getPolice_department_id() {
            return police_department_id;
        }

        public String getState() {
            return state;
        }

        public int getStatus() {
            return status;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public long getUpdated_at_timestamp() {
            return updated_at_timestamp;
        }

        public String getZip() {
            return zip;
        }

        public void setAddress_1(String address_1) {
            this.address_1 = address_1;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCreated_at_timestamp(long created_at_timestamp) {
            this.created_at_timestamp = created_at_timestamp;
        }

        public void setImporttime(long importtime) {
            this.importtime = importtime;
        }

        public void setIncident_datetime(String incident_datetime) {
            this.incident_datetime = incident_datetime;
        }

        public void setIncident_datetime_timestamp(long incident_datetime_timestamp) {
            this.incident_datetime_timestamp = incident_datetime_timestamp;
        }

        public void setIncident_description(String incident_description) {
            this.incident_description = incident_description;
        }

        public void setIncident_id(String incident_id) {
            this.incident_id = incident_id;
        }

        public void setIncident_type_primary(String incident_type_primary) {
            this.incident_type_primary = incident_type_primary;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setParent_incident_type(String parent_incident_type) {
            this.parent_incident_type = parent_incident_type;
        }

        public void setPolice_department_id(int police_department_id) {
            this.police_department_id = police_department_id;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUpdated_at_timestamp(long updated_at_timestamp) {
            this.updated_at_timestamp = updated_at_timestamp;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        /**
         * Zero means the parcel holds no file descriptors; every field here is a string or a
         * number.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes address_1 through updated_at as strings, police_department_id and status as ints,
         * then importtime, created_at_timestamp, updated_at_timestamp and
         * incident_datetime_timestamp as longs, exactly as the constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address_1);
            dest.writeString(city);
            dest.writeString(incident_datetime);
            dest.writeString(incident_description);
            dest.writeString(incident_id);
            dest.writeString(incident_type_primary);
            dest.writeString(latitude);
            dest.writeString(longitude);
            dest.writeString(parent_incident_type);
            dest.writeString(state);
            dest.writeString(updated_at);
            dest.writeInt(police_department_id);
            dest.writeInt(status);
            dest.writeLong(importtime);
            dest.writeLong(created_at_timestamp);
            dest.writeLong(updated_at_timestamp);
            dest.writeLong(incident_datetime_timestamp);
            // Timezone then zip close the record; the constructor reads them last in this same
            // order.
            dest.writeString(timezone);
            dest.writeString(zip);

        }
    }

    /**
     * A typed group of incident messages with a count. totalnum travels as its own int and is not
     * computed from messageList, so it can differ from messageList.size().
     */
    public static class EventsBean implements Parcelable {

        /**
         * Declared as ArrayList because createTypedArrayList returns one. The getter exposes it as
         * a List, while the setter still requires an ArrayList.
         */
        public ArrayList<MessageBean> messageList;
        public int totalnum;
        public String type;

        /**
         * Reads totalnum, then type, then the message list, the order writeToParcel uses. If the
         * writer had a null list, writeTypedList stored a length of -1 and createTypedArrayList
         * returns null here, so messageList can be null after unparceling.
         */
        public EventsBean(Parcel in) {
            totalnum = in.readInt();
            type = in.readString();
            // Each element is rebuilt through MessageBean.CREATOR, so MessageBean's own read order
            // applies inside this list.
            messageList=  in.createTypedArrayList(MessageBean.CREATOR);
        }

        public static final Creator<EventsBean> CREATOR = new Creator<EventsBean>() {
            @Override
            public EventsBean createFromParcel(Parcel in) {
                return new EventsBean(in);
            }

            @Override
            public EventsBean[] newArray(int size) {
                return new EventsBean[size];
            }
        };

        /**
         * Returns the field itself rather than a copy, so changes to the returned list show up in
         * this event.
         */
        public List<MessageBean> getMessageList() {
            return messageList;
        }

        public int getTotalnum() {
            return totalnum;
        }

        public String getType() {
            return type;
        }

        public void setMessageList(ArrayList<MessageBean> messageList) {
            this.messageList = messageList;
        }

        public void setTotalnum(int totalnum) {
            this.totalnum = totalnum;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Count and type come before the list; the constructor depends on this order.
            dest.writeInt(totalnum);
            dest.writeString(type);
            // Writes the size and then each MessageBean through its own writeToParcel; a null list
            // is written as a length of -1.
            dest.writeTypedList(messageList);

        }
    }

    /**
     * One agency record with an optional center. The Parcel constructor and writeToParcel below
     * are the only code here that moves it through a parcel.
     */
    public static class AgenciesBean implements Parcelable {

        public int agency_id;
        public String agency_name;
        /**
         * Null when the parcel's presence flag was 0 or when never set, so callers of getCenter
         * must handle null.
         */
        public CenterBean center;
        public String city;
        public String domain;
        public String state;
        public String timezone;
        public String zip;

        /**
         * Reads agency_id, then agency_name, city, domain, state, zip, timezone, then a presence
         * flag followed by the center's coordinates and type. Here zip comes
         * before timezone, the reverse of MessageBean, so copying field order between the two
         * classes shifts values.
         */
        public AgenciesBean(Parcel in) {
            agency_id = in.readInt();
            agency_name = in.readString();
            city = in.readString();
            domain = in.readString();
            state = in.readString();
            zip = in.readString();
            timezone = in.readString();
            // Any nonzero flag means a center follows; writeToParcel writes 1 for present and 0
            // for absent. With 0 nothing more is read, so the next value in the parcel stays lined
            // up.
            if (in.readInt() != 0) {
                center = new CenterBean();
                // The Double class loader lets readArrayList rebuild the values that writeList
                // stored with their type tags. Two doubles written come back as a list of two
                // Double objects, and a null coordinates list, written as -1, comes back null.
                center.coordinates = in.readArrayList(Double.class.getClassLoader());
                // type is read only inside this branch because it is written only when a center
                // exists.
                center.type = in.readString();
            }
        }

        public static final Creator<AgenciesBean> CREATOR = new Creator<AgenciesBean>() {
            @Override
            public AgenciesBean createFromParcel(Parcel in) {
                return new AgenciesBean(in);
            }

            @Override
            public AgenciesBean[] newArray(int size) {
                return new AgenciesBean[size];
            }
        };

        public int getAgency_id() {
            return agency_id;
        }

        public String getAgency_name() {
            return agency_name;
        }

        public CenterBean getCenter() {
            return center;
        }

        public String getCity() {
            return city;
        }

        public String getDomain() {
            return domain;
        }

        public String getState() {
            return state;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getZip() {
            return zip;
        }

        public void setAgency_id(int agency_id) {
            this.agency_id = agency_id;
        }

        public void setAgency_name(String agency_name) {
            this.agency_name = agency_name;
        }

        public void setCenter(CenterBean center) {
            this.center = center;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must match the constructor: one int, then six strings ending zip, timezone,
         * then a center presence flag, its coordinates list and its type.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(agency_id);
            dest.writeString(agency_name);
            dest.writeString(city);
            dest.writeString(domain);
            dest.writeString(state);
            dest.writeString(zip);
            dest.writeString(timezone);
            // The flag tells the reader whether center fields follow, since a null CenterBean has
            // nothing to write.
            dest.writeInt(center != null ? 1 : 0);
            if (center != null) {
                // writeList tags each element with its type, which is why the reader passes a
                // class loader and gets Doubles back.
                dest.writeList(center.coordinates);
                dest.writeString(center.type);
            }

        }

        /**
         * Not Parcelable itself; AgenciesBean writes and reads its two fields, so a new field here
         * also needs lines in both of AgenciesBean's parcel methods.
         */
        public static class CenterBean {

            /**
             * Holds the numbers in the order they were set or parceled; nothing here checks how
             * many there are.
             */
            public List<Double> coordinates;
            public String type;

            public List<Double> getCoordinates() {
                return coordinates;
            }

            public String getType() {
                return type;
            }

            public void setCoordinates(List<Double> coordinates) {
                this.coordinates = coordinates;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * Zero: this parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public CommunityNewModel(Parcel in) {

    }

    /**
     * Creates instances through the Parcel constructor below.
     */
    public static final Creator<CommunityNewModel> CREATOR = new Creator<CommunityNewModel>() {
        @Override
        public CommunityNewModel createFromParcel(Parcel in) {
            return new CommunityNewModel(in);
        }

        @Override
        public CommunityNewModel[] newArray(int size) {
            return new CommunityNewModel[size];
        }
    };

    /**
     * Leaves both lists null; callers fill them through the setters.
     */
    public CommunityNewModel() {

    }
}
