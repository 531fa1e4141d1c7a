// Stand-in for JORM's PMappingStructuresManager (ObjectWeb JORM, not served in a version this code fits):
// gathers the store structures (tables) the classes declare and creates them.
package org.objectweb.jorm.api;

public interface PMappingStructuresManager {
    void declareClass(String jormClassName);

    void addDependency(String jormClassName, String dependsOn);

    void classDefined(String jormClassName) throws PException;
}
