/*
 * Holds one Facebook place read from a Graph API reply, and builds a list of such places from the
 * reply's data array. Each element supplies the id, name and category, and its optional location
 * object supplies the address and coordinates.
 */
package com.facebook.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentlyPlaceDO {

	public String fbPlaceId;
	public String fbPlaceName;
	public String fbPlaceStreet;
	public String fbPlaceCity;
	public String fbPlaceCountry;
	public String fbPlaceZip;
	/**
	 * Stays NaN when a place has no latitude, because optDouble returns NaN for a missing key.
	 * fbPlaceLon behaves the same way.
	 */
	public double fbPlaceLat;
	public double fbPlaceLon;
	public String fbPlaceCategroy;

	/**
	 * Returns an empty list when the text is not JSON or has no "data" array, because the
	 * exception is caught. A place without "location" is kept with an empty address.
	 */
	public List<RecentlyPlaceDO> convertJSONtoRPDO(String strData) {
		List<RecentlyPlaceDO> lstRPDO = new ArrayList<RecentlyPlaceDO>();
		try {

			JSONObject jsonObject = new JSONObject(strData);
			JSONArray ja = jsonObject.optJSONArray("data");

			// An element that is not an object makes getJSONObject throw, which ends the loop;
			// places added before it are still returned.
			for (int i = 0; i < ja.length(); i++) {
				RecentlyPlaceDO rpdo = new RecentlyPlaceDO();
				JSONObject joPlace = ja.getJSONObject(i);
				// optString gives an empty string for a missing key, so these fields are never
				// null.
				rpdo.fbPlaceName = joPlace.optString("name");
				rpdo.fbPlaceCategroy = joPlace.optString("category");
				rpdo.fbPlaceId = joPlace.optString("id");

				JSONObject joLocation = joPlace.optJSONObject("location");
				if (joLocation == null)
					joLocation = new JSONObject();
				rpdo.fbPlaceStreet = joLocation.optString("street");
				rpdo.fbPlaceCity = joLocation.optString("city");
				rpdo.fbPlaceCountry = joLocation.optString("country");
				rpdo.fbPlaceZip = joLocation.optString("zip");
				rpdo.fbPlaceLat = joLocation.optDouble("latitude");
				rpdo.fbPlaceLon = joLocation.optDouble("longitude");

				lstRPDO.add(rpdo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lstRPDO;
	}
}
