package gov.zenvirio.jess.editor.quickfix;

/**
 * Quick fix for an undefined template: declares it on its own line before the expression using it.
 */
class CreateDeftemplateResolver extends AbstractTemplateMarkerResolver
{
  public CreateDeftemplateResolver()
  {
    super("Create deftemplate", "(deftemplate {0})\n");
  }
}
