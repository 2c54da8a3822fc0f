;; Runs each option of Options.xml through ModuleOption and prints the facts they assert.
(load-function ModuleOption)
(ModuleOption Debug)
(ModuleOption Events Enter Exit)
(ModuleOption Sequence A B C)
(facts)
