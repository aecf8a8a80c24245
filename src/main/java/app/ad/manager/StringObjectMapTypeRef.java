/*
 * Declared the same way as StringObjectMapToken; it also gives Gson the full Map<String, ?> type.
 */
package app.ad.manager;

import java.util.Map;

public final class StringObjectMapTypeRef extends com.google.gson.reflect.TypeToken<Map<String, ? extends Object>> {}
