/*
 * Groups a protobuf ExtensionRegistryLite with GeneratedExtension handles for many kinds of
 * annotated declarations: classes, constructors, functions, properties and their accessors,
 * parameters, types, type parameters and enum entries. It also holds a handle for compile-time
 * values. The class is abstract, so each concrete set of handles comes from a subclass. The field,
 * delegate, local variable and type alias handles are nullable and may be absent. packageFqName is
 * private and cannot be read from outside the class.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

internal abstract class MetadataAnnotations(
  val extensionRegistry: ExtensionRegistryLite,
  private val packageFqName: GeneratedMessageLite.GeneratedExtension<*, *>,
  val constructorAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val classAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val functionAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val fieldAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
  val propertyAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val propertyGetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val propertySetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val delegateAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
  val localVariableAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
  val typeAliasAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
  val enumEntryAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val compileTimeValue: GeneratedMessageLite.GeneratedExtension<*, *>,
  val parameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val typeAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
  val typeParameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
)
