/*
 * Class factory that creates descriptors for numbered function types such as Function2 or
 * KSuspendFunction1. shouldCreate accepts a name only if it starts with one of the four family
 * prefixes and FunctionClassRegistry.DEFAULT finds a spec and arity for it. createClass repeats
 * the lookup for a non-local request whose outer class sits in the root package. It resolves the
 * class's member fragments, keeps the constructor descriptors and builds a FunctionClassDescriptor
 * from one of them with the matched spec and arity. Any failed check returns null.
 */
package app.reflect.functions;

import reflect.typeimpl.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import factories.ClassDescriptorFactory;
import fragments.ClassConstructorDescriptor;
import model.KClassRef;
import modules.ClassData;
import modules.ClassResolver;
import names.ClassId;
import names.ClassRequest;
import names.Name;
import storage.LazyValue;
import storage.ModuleDescriptor;

import kotlin.collections.CollectionsKt;
import kotlin.collections.H_2;
import kotlin.text.StringsKt;

public final class FunctionClassContributor implements ClassDescriptorFactory {
    public final ModuleDescriptor module;
    public final ClassResolver resolver;

    public FunctionClassContributor(ModuleDescriptor module, ClassResolver resolver) {
        this.module = module;
        this.resolver = resolver;
    }

    @Override
    public final boolean shouldCreate(ClassId classId, Name name) {
        String str = name.asString();
        // The prefix test is a cheap reject; findMatch still decides, so "Function" alone or
        // "FunctionX" is refused because its suffix is not all digits.
        return (str.startsWith("Function") || str.startsWith("KFunction") || str.startsWith("SuspendFunction") || str.startsWith("KSuspendFunction")) && FunctionClassRegistry.DEFAULT.findMatch(classId, str) != null;
    }

    @Override
    public final KClassRef createClass(ClassRequest request) {
        // Local requests, and outer classes outside the root package, fall through to null.
        if (!request.local) {
            ClassId outerId = request.outerClassId;
            if (outerId.getPackageFqName().isRoot()) {
                String outerShortName = outerId.getShortClassName();
                if (StringsKt.s(outerShortName, "Function", false)) {
                    FunctionClassRegistry registry = FunctionClassRegistry.DEFAULT;
                    ClassId classId = request.classId;
                    FunctionClassMatch match = registry.findMatch(classId, outerShortName);
                    if (match != null) {
                        LazyValue members = ((ClassData) resolver.resolve(classId)).members;
                        KProperty property = ClassData.delegatedProperties[0];
                        // Invoking members yields the fragment list, from which only
                        // ClassConstructorDescriptor entries are kept.
                        Iterable fragments = (Iterable) (List) members.invoke();

                        ArrayList list = new ArrayList<>();
                        for (Object fragment : fragments) {
                            if (fragment instanceof ClassConstructorDescriptor) {
                                list.add(fragment);
                            }
                        }

                        ArrayList filtered = new ArrayList<>();
                        for (Object element : list) {
                        }
                        if (CollectionsKt.firstOrNull(filtered) != null) {
                            throw new ClassCastException();
                        }

                        ClassConstructorDescriptor constructor = (ClassConstructorDescriptor) CollectionsKt.z(list);

                        return new FunctionClassDescriptor(this.module, constructor, match.spec, match.arity);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final Collection getFunctionalSupertypes(ClassId classId) {
        return H_2.d;
    }
}
