/*
 * Keeps the injected miner config, but matches returns false for every argument, so no object
 * passes.
 */
package mining.task;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMinerConfig;

public class ObjectFilter
{
    private final SquireMinerConfig config;
    
    @Inject
    public ObjectFilter(final SquireMinerConfig config) {
        this.config = config;
    }
    
    public boolean matches(final Object o, final int n) {
        return false;
    }
}
