package edu.cmu.sei.aadl.model.core.impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Shared base of the model's EPackages, which build their classes in code and register under
 * their nsURI. A class's id is its position in the package. The package's factory creates the
 * implementation class given for each concrete class.
 */
public class ModelPackageImpl extends EPackageImpl {
	private final Map<EClass, Supplier<AObjectImpl>> impls = new HashMap<>();

	protected ModelPackageImpl(String name) {
		setName(name);
		setNsPrefix(name);
		setNsURI("http:///edu/cmu/sei/aadl/model/" + name + ".ecore");
		setEFactoryInstance(new EFactoryImpl() {
			public EObject create(EClass eClass) {
				Supplier<AObjectImpl> impl = impls.get(eClass);
				if (impl == null) {
					throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
				}
				AObjectImpl object = impl.get();
				object.eSetClass(eClass);
				return object;
			}

			public Object createFromString(EDataType type, String value) {
				return type instanceof EEnum ? ((EEnum) type).getEEnumLiteralByLiteral(value).getInstance() : super.createFromString(type, value);
			}
		});
		EPackage.Registry.INSTANCE.put(getNsURI(), this);
	}

	/** Adds a class named after the interface; a null impl makes it abstract. */
	protected EClass cls(Class<?> type, Supplier<AObjectImpl> impl, EClass... supers) {
		EClass c = cls(type.getSimpleName(), impl, supers);
		c.setInstanceClass(type);
		return c;
	}

	protected EClass cls(String name, Supplier<AObjectImpl> impl, EClass... supers) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(name);
		c.setAbstract(impl == null);
		c.getESuperTypes().addAll(Arrays.asList(supers));
		getEClassifiers().add(c);
		if (impl != null) {
			impls.put(c, impl);
		}
		return c;
	}

	protected void attr(EClass c, String name, EClassifier type) {
		EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
		a.setName(name);
		a.setEType(type);
		c.getEStructuralFeatures().add(a);
	}

	/** A many reference is a containment list; a single one refers to an object held elsewhere. */
	protected void ref(EClass c, String name, EClass type, boolean many) {
		EReference r = EcoreFactory.eINSTANCE.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(many);
		r.setUpperBound(many ? -1 : 1);
		c.getEStructuralFeatures().add(r);
	}

	protected <E extends Enum<E> & Enumerator> EEnum enumType(Class<E> type) {
		EEnum e = EcoreFactory.eINSTANCE.createEEnum();
		e.setName(type.getSimpleName());
		e.setInstanceClass(type);
		for (E value : type.getEnumConstants()) {
			EEnumLiteral l = EcoreFactory.eINSTANCE.createEEnumLiteral();
			l.setName(value.getName());
			l.setValue(value.getValue());
			l.setLiteral(value.getLiteral());
			l.setInstance(value);
			e.getELiterals().add(l);
		}
		getEClassifiers().add(e);
		return e;
	}

	public EClass get(String name) {
		return (EClass) getEClassifier(name);
	}
}
