/*
 * Java annotation owners that keep their annotations in a list get annotation lookup here. The
 * static helper in DefaultImpls does the lookup for an interface default method.
 */
package kotlin.reflect.jvm.internal.impl.load.java.structure;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.jvm.internal.Intrinsics;

public interface ListBasedJavaAnnotationOwner extends JavaAnnotationOwner
{
  final class DefaultImpls
  {
    @Nullable
    public static JavaAnnotation findAnnotation(@NotNull ListBasedJavaAnnotationOwner owner, @NotNull FqName fqName)
    {
      Intrinsics.checkNotNullParameter(owner, "this");
      Intrinsics.checkNotNullParameter(fqName, "fqName");
      // Scans in list order and returns the first match, so duplicates after it are never
      // returned; an empty list gives null.
      Iterator<JavaAnnotation> iterator = owner.getAnnotations().iterator();
      while (iterator.hasNext())
      {
        JavaAnnotation annotation = iterator.next();
        ClassId classId = annotation.getClassId();
        // An annotation with no class ID compares as null against the non-null fqName, so it never
        // matches.
        if (Intrinsics.areEqual(classId == null ? null : classId.asSingleFqName(), fqName))
          return annotation;
      }
      return null;
    }
  }
}
