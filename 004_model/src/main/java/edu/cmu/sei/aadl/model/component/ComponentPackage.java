/*
 * Builds the component metamodel once, when eINSTANCE is created. The constructor makes one
 * category call per classifier interface. Each call creates, through the inherited cls, a
 * classifier class under core's ComponentClassifier, then a Type and an Impl class that extend
 * both that classifier and core's ComponentType or ComponentImpl, each with a factory that makes
 * the matching nested class. Core's classes are looked up by name, so CorePackage.eINSTANCE is
 * initialized on the first call.
 */
package edu.cmu.sei.aadl.model.component;

import edu.cmu.sei.aadl.model.core.ComponentImpl;
import edu.cmu.sei.aadl.model.core.ComponentType;
import edu.cmu.sei.aadl.model.core.CorePackage;
import edu.cmu.sei.aadl.model.core.impl.AObjectImpl;
import edu.cmu.sei.aadl.model.core.impl.ModelPackageImpl;

import java.util.function.Supplier;

import org.eclipse.emf.ecore.EClass;

/**
 * The component package, built in code: for each category its classifier, its type ("BusType")
 * and its implementation ("BusImpl").
 */
public class ComponentPackage extends ModelPackageImpl {
	/**
	 * The constructor is private, so this is the only instance, created when the class is
	 * initialized.
	 */
	public static final ComponentPackage eINSTANCE = new ComponentPackage();

	/**
	 * Each nested class implements its category's classifier and one role interface, so an
	 * instance answers instanceof for both; for example, a BusImplImpl is a BusClassifier and a
	 * ComponentImpl.
	 */
	public static class BusTypeImpl extends AObjectImpl implements BusClassifier, ComponentType {}
	public static class BusImplImpl extends AObjectImpl implements BusClassifier, ComponentImpl {}
	public static class DataTypeImpl extends AObjectImpl implements DataClassifier, ComponentType {}
	public static class DataImplImpl extends AObjectImpl implements DataClassifier, ComponentImpl {}
	public static class DeviceTypeImpl extends AObjectImpl implements DeviceClassifier, ComponentType {}
	public static class DeviceImplImpl extends AObjectImpl implements DeviceClassifier, ComponentImpl {}
	public static class MemoryTypeImpl extends AObjectImpl implements MemoryClassifier, ComponentType {}
	public static class MemoryImplImpl extends AObjectImpl implements MemoryClassifier, ComponentImpl {}
	public static class ProcessTypeImpl extends AObjectImpl implements ProcessClassifier, ComponentType {}
	public static class ProcessImplImpl extends AObjectImpl implements ProcessClassifier, ComponentImpl {}
	public static class ProcessorTypeImpl extends AObjectImpl implements ProcessorClassifier, ComponentType {}
	public static class ProcessorImplImpl extends AObjectImpl implements ProcessorClassifier, ComponentImpl {}
	public static class ThreadTypeImpl extends AObjectImpl implements ThreadClassifier, ComponentType {}
	public static class ThreadImplImpl extends AObjectImpl implements ThreadClassifier, ComponentImpl {}
	public static class ThreadGroupTypeImpl extends AObjectImpl implements ThreadGroupClassifier, ComponentType {}
	public static class ThreadGroupImplImpl extends AObjectImpl implements ThreadGroupClassifier, ComponentImpl {}
	public static class SystemTypeImpl extends AObjectImpl implements SystemClassifier, ComponentType {}
	public static class SystemImplImpl extends AObjectImpl implements SystemClassifier, ComponentImpl {}
	public static class SubprogramTypeImpl extends AObjectImpl implements SubprogramClassifier, ComponentType {}
	public static class SubprogramImplImpl extends AObjectImpl implements SubprogramClassifier, ComponentImpl {}

	private ComponentPackage() {
		super("component");
		category(BusClassifier.class, BusTypeImpl::new, BusImplImpl::new);
		category(DataClassifier.class, DataTypeImpl::new, DataImplImpl::new);
		category(DeviceClassifier.class, DeviceTypeImpl::new, DeviceImplImpl::new);
		category(MemoryClassifier.class, MemoryTypeImpl::new, MemoryImplImpl::new);
		category(ProcessClassifier.class, ProcessTypeImpl::new, ProcessImplImpl::new);
		category(ProcessorClassifier.class, ProcessorTypeImpl::new, ProcessorImplImpl::new);
		category(ThreadClassifier.class, ThreadTypeImpl::new, ThreadImplImpl::new);
		category(ThreadGroupClassifier.class, ThreadGroupTypeImpl::new, ThreadGroupImplImpl::new);
		category(SystemClassifier.class, SystemTypeImpl::new, SystemImplImpl::new);
		category(SubprogramClassifier.class, SubprogramTypeImpl::new, SubprogramImplImpl::new);
	}

	/**
	 * Creates one category: its classifier with no factory, then its Type and Impl with one each.
	 * The classifier class is created first because both of the others name it as a supertype.
	 */
	private void category(Class<?> classifier, Supplier<AObjectImpl> type, Supplier<AObjectImpl> impl) {
		CorePackage core = CorePackage.eINSTANCE;
		EClass c = cls(classifier, null, core.get("ComponentClassifier"));
		// Derives the name stem; for example, ThreadGroupClassifier gives ThreadGroup, hence
		// ThreadGroupType and ThreadGroupImpl. These names differ from nested class names such as
		// ThreadGroupImplImpl.
		String category = classifier.getSimpleName().replace("Classifier", "");
		cls(category + "Type", type, c, core.get("ComponentType"));
		cls(category + "Impl", impl, c, core.get("ComponentImpl"));
	}
}
