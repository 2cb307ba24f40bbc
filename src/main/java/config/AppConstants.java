/*
 * Holds one shared RxJava Function constant, whose value is null.
 */
package config;

import io.reactivex.functions.Function;

public class AppConstants {
    // Passed where CampaignFetchFunction leaves out its third transformer.
    public static final Function DEFAULT_VALUE = null;
}
