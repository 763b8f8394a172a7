/*
 * Gson-mapped settings object with two boolean flags and three integer counts; keys missing from
 * the JSON leave these fields at false or 0.
 */
package com.zensatix.sdk.api.model.hbeditorial.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromptConfig implements Serializable {

    @SerializedName("enabled")
    protected boolean enabled;

    @SerializedName("track_new_version")
    protected boolean trackNewVersion;

    @SerializedName("days_until_prompt")
    protected int daysUntilPrompt;

    @SerializedName("uses_until_prompt")
    protected int usesUntilPrompt;

    @SerializedName("significant_events_until_prompt")
    protected int significantEventsUntilPrompt;

}
