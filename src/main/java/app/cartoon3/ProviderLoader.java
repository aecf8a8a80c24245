/*
 * Loader on the IO dispatcher that answers each request by passing the key object, cast to String,
 * to a kind 0 ConfigTask's w.
 */
package app.cartoon3;

import ad.loader.BaseLoader;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;

public final class ProviderLoader extends BaseLoader {

        public final ConfigTask fetcher = new ConfigTask(0);

        public ProviderLoader() {
            super(10, Dispatchers.getIO());
        }

        @Override
        public final Flow createModuleHandler(Object obj, String str) {
            return fetcher.w((String) obj);
        }
    }
