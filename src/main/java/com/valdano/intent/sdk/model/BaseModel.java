/*
 * Base for the JSON-backed models. It holds a shared object factory and a backing JSON object,
 * which are set either by init or by restoring from a Parcel. writeToParcel writes the factory and
 * then the JSON text, and the Parcel constructor reads them back in that same order.
 */
package com.valdano.intent.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.valdano.intent.sdk.core.ObjectFactory;

/**
 * Model Class to provide basic properties of Objects
 */
public class BaseModel extends DataMap implements Parcelable {
    public static final Parcelable.Creator<BaseModel> CREATOR = new Parcelable.Creator<BaseModel>() {
        @Override
        public final BaseModel createFromParcel(Parcel parcel) {
            return new BaseModel(parcel);
        }

        @Override
        public final BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
    /**
     * Shared object factory of this model
     */
    private ObjectFactory objectFactory;
    /**
     * Backing JSON object of this model
     */
    private JSONObject jsonObject;


    protected BaseModel(Parcel parcel) {
        this.objectFactory = parcel.readParcelable(BaseModel.class.getClassLoader());
        // This read order must match writeToParcel: the factory parcelable first, then the JSON
        // string, which ObjectFactory.parseJson turns back into the backing object.
        this.jsonObject = ObjectFactory.parseJson(parcel.readString());
    }

    public BaseModel() {
    }

    @Override
    protected ObjectFactory getObjectFactory() {
        return objectFactory;
    }

    @Override
    protected JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        // super.init runs before either field is assigned, so the parent's init sees this model's
        // getters still returning the old values, which are null after the no-arg constructor.
        super.init(objectFactory, paramMap);
        this.objectFactory = objectFactory;
        // If paramMap holds an "AbstractJson" entry, that object becomes the backing JSON as it
        // is. Otherwise a fresh object comes from the factory. The objectFactory field must be
        // assigned on the line above, because getObjectFactory reads it here.
        this.jsonObject = (paramMap != null && paramMap.containsKey("AbstractJson")) ? (JSONObject) paramMap.get("AbstractJson") : getObjectFactory().createJsonObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.objectFactory, flags);
        parcel.writeString(getJsonObject().toString());
    }

    /**
     * Returns the jsonObject
     *
     * @return jsonObject
     */
    public JSONObject toJsonObject() {
        return this.getJsonObject();
    }
}
