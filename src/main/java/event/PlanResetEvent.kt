package event

class PlanResetEvent
