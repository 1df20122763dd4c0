/*
 * Holds one car brand and derives display data from it: a flag drawable looked up by the country
 * code, the country's display name, a logo bitmap read from the app assets, and a shortened
 * description. Logo lookup for Ukrainian and Russian brands goes through the Cyrillic-to-Latin
 * table first, so their asset names stay in Latin letters.
 */
package com.norbevan.carspecefications.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

public class Brand {
    private int id;
    private String name;
    private String description;
    private String countryCode;

    // Maps Cyrillic brand names to their logo asset file names
    private static HashMap<String, String> locMap = new HashMap<String, String>() {{
        put("богдан", "bogdan");
        put("газ", "gaz");
        put("заз", "zaz");
        put("уаз", "uaz");
        put("москвич", "moskvich");
        put("тагаз", "tagaz");
        put("ваз", "vaz");
        put("вис", "vis");
        put("зил", "zil");
        put("донинвест", "doninvest");
        put("сеаз", "seaz");
        put("иж", "izh");
    }};

    public Brand(int id, String name, String countryCode, String description) {
        this.id = id;
        this.name = name;
        this.countryCode = countryCode;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The drawable is found by the country code used as a resource name; getIdentifier returns 0
     * when no drawable of that name exists.
     */
    public int getCountryImageResId(Context context) {
        return context.getResources().getIdentifier(countryCode, "drawable", context.getPackageName());
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * A Locale with an empty language and only a region gives the country name in the device's
     * default language, e.g. "de" gives "Germany" on an English device.
     */
    public String getCountry() {
        return new Locale("", countryCode).getDisplayCountry();
    }

    /**
     * Builds "logo/<name>.png" with hyphens and spaces turned into underscores and the result
     * lowercased, e.g. "Alfa Romeo" gives "logo/alfa_romeo.png". Returns null when the asset
     * cannot be opened.
     */
    public Bitmap getBrandImage(Context context) {
        Bitmap image = null;
        try {
            AssetManager assetManager = context.getAssets();
            String logoName = name;
            // Only "ua" and "ru" brands have their name looked up in the Cyrillic table; the
            // comparison is case-sensitive, so "RU" skips it.
            if (countryCode.equals("ua") || countryCode.equals("ru")) {
                logoName = getLogoName(name);
            }
            InputStream stream = assetManager.open("logo/" + logoName.replace("-", "_").replace(" ", "_").toLowerCase() + ".png");
            image = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Matches the lowercased name against the table keys and returns the Latin file name; a name
     * with no key comes back unchanged.
     */
    private String getLogoName(String name) {
        for (String key : locMap.keySet()) {
            if (name.toLowerCase().equals(key)) {
                return locMap.get(key);
            }
        }
        return name;
    }

    /**
     * Descriptions of 155 characters or fewer are returned whole.
     */
    public String getSubHistory() {
        String result;
        if (description.length() > 155) {
            // Cut after the first sentence end following position 150
            int end = description.substring(150).indexOf('.') + 151;
            // If a period sits at index 160, substring(150).indexOf gives 10 and end is 161, so
            // the period is kept. With no period after index 150, indexOf gives -1 and the cut
            // falls at 150.
            result = description.substring(0, end);
        } else {
            result = description;
        }
        return result;
    }
}
